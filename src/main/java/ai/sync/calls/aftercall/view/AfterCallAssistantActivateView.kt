/*
 * Inflates the assistant offer layout into itself as a vertical LinearLayout, and exposes the
 * public binding through which other code reaches the inflated views.
 */
package ai.sync.calls.aftercall.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.AfterCallAssistantBinding

/**
 * The after-call screen's offer to turn on the assistant.
 */
open class AfterCallAssistantActivateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = AfterCallAssistantBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }
}
