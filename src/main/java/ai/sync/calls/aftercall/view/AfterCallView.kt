package ai.sync.calls.aftercall.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ViewAfterCallBinding

/**
 * The after-call screen's content: caller information, its actions, the tabs and the open tab.
 */
open class AfterCallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = ViewAfterCallBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }
}
