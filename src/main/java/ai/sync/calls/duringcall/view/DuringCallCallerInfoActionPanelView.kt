/*
 * A LinearLayout holding the caller action row from CallActionPanelBinding. The class is open and
 * the binding is public, so owners and subclasses wire the buttons.
 */
package ai.sync.calls.duringcall.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.CallActionPanelBinding

/**
 * The during-call screen's row of actions on the caller.
 */
open class DuringCallCallerInfoActionPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = CallActionPanelBinding.inflate(LayoutInflater.from(context), this)
}
