/*
 * Inflates the caller action panel layout into itself as a vertical LinearLayout, and exposes the
 * generated binding through which other code reaches the panel's views.
 */
package ai.sync.calls.aftercall.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ActionPanelBinding

/**
 * The after-call screen's row of actions on the caller.
 */
open class AfterCallCallerInfoActionPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = ActionPanelBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }
}
