/*
 * Inflates the during-call activity call-log layout into this LinearLayout when it is constructed,
 * and adds no other behavior or state.
 */
package ai.sync.calls.duringcall.tabs.activity.calllog

import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class CallLogInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_during_call_activity_calllog, this)
    }

}
