/*
 * Empty-state view for the tag list: it inflates its layout into itself at construction and then,
 * once, restyles the first plus sign in the layout's empty text so it stands out. Any error during
 * styling is logged, and the plain text stays.
 */
package ai.sync.calls.tag.detailslist.view

import ai.sync.call.R
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.EmptyTagListBinding
import app.account2.inflater
import app.di4.DebugLogger

class TagsListEmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = EmptyTagListBinding.inflate(context.inflater, this)

    init {

        // Runs only once, on the text the layout supplies; setting emptyText later replaces the
        // styled text.
        highlightPlusPart()
    }

    // Colors, bolds and enlarges the first "+" of the empty-state text.
    private fun highlightPlusPart() {
        try {
            val plusChar = "+"
            val templateText = binding.emptyText.text.toString()
            // Text without a plus sign is left unstyled.
            if (!templateText.contains(plusChar)) return
            val plusIndex = templateText.indexOf(plusChar)
            if (plusIndex >= 0) {
                val spannable = SpannableStringBuilder()
                spannable.append(templateText.substring(0, plusIndex))
                val plusColorSpan = ForegroundColorSpan(context.getColor(R.color.main))
                val plusColorSpanStart = spannable.length
                val boldSpan = StyleSpan(Typeface.BOLD)
                // Both starts equal the prefix length, so all three spans cover exactly the one
                // plus character; for "Tap + to add" that is range 4 to 5.
                val boldSpanStart = spannable.length
                val relativeSizeSpan1 = RelativeSizeSpan(1.2f)
                spannable.append(plusChar)
                // The exclusive end keeps the suffix appended next from taking on the size, bold
                // and color spans.
                spannable.setSpan(
                    relativeSizeSpan1,
                    boldSpanStart,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    boldSpan,
                    boldSpanStart,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    plusColorSpan,
                    plusColorSpanStart,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.append(templateText.substring(plusIndex + 1, templateText.length))
                binding.emptyText.text = SpannedString(spannable)
            }
        } catch (th: Throwable) {
            // Failures are logged and not rethrown, so construction still completes with the
            // unstyled text.
            DebugLogger.instance.logError("Error", "Error", th)
        }
    }
}
