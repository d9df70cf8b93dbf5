package ai.sync.calls.aftercall.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The after-call screen's caller information.
 */
open class AfterCallCallerInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
