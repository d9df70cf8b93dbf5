/*
 * A RoundedCornerFrameLayout that inflates the during-call person insights layout into itself as
 * soon as it is constructed. Callers need no separate inflate step. @JvmOverloads lets XML
 * inflation use the two-argument constructor.
 */
package app.inject.providers

import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import jalronex.RoundedCornerFrameLayout

class DuringCallInsightsView
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RoundedCornerFrameLayout(context, attrs, defStyleAttr) {

    init {
        // Only the last two of the four corner flags are enabled.
        setCornersEnabled(false, false, true, true)
        inflate(context, R.layout.view_during_call_person_insights, this)
    }

}
