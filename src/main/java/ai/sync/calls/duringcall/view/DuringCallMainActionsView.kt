package ai.sync.calls.duringcall.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The during-call screen's main actions.
 */
open class DuringCallMainActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
