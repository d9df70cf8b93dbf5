/*
 * A LinearLayout holding the main during-call actions from DuringCallActionsBinding. It is open,
 * with a public binding, so owners and subclasses wire the actions.
 */
package ai.sync.calls.duringcall.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.DuringCallActionsBinding

/**
 * The during-call screen's main actions.
 */
open class DuringCallMainActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = DuringCallActionsBinding.inflate(LayoutInflater.from(context), this)
}
