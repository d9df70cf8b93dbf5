package ai.sync.calls.purchase.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The strip over the main toolbar that tells of the free trial; nothing shows it yet, so it
 * starts hidden.
 */
class FreeTrialStripBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        visibility = GONE
    }
}
