/*
 * Frame layout for the during-call page that inflates the during-call activity layout into itself
 * when it is created.
 */
package duringcall

import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import jalronex.RoundedCornerFrameLayout

class DuringCallView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedCornerFrameLayout(context, attrs, defStyleAttr) {

    init {
        // Only the third and fourth of the four corner flags are on.
        setCornersEnabled(false, false, true, true)
        View.inflate(context, R.layout.view_during_call_activity, this)
    }
}
