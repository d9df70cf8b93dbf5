/*
 * Inflates the caller information layout into itself, stacked vertically, and exposes the binding
 * through which other code reaches the inflated views.
 */
package ai.sync.calls.aftercall.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.AfterCallCallerInfoBinding

/**
 * The after-call screen's caller information.
 */
open class AfterCallCallerInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = AfterCallCallerInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }
}
