/*
 * Builds a required-field hint as one CharSequence from two separately colored spans: gray for the
 * label and red for the asterisk.
 */
package app.businesscard.editfield

import ai.sync.call.R
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

// Gray hint followed by a red asterisk marking the field as required
fun buildHintText(context: Context, hint: String): CharSequence {
    // The trailing space sits inside the gray span, so "Name" plus "*" gives "Name *".
    val hintString = "$hint "
    val hintText = SpannableStringBuilder()
    val hintPart1 = SpannableString(hintString)
    hintPart1.setSpan(
        ForegroundColorSpan(context.resources.getColor(R.color.gray_label)),
        0,
        hintString.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    val hintPart2 = SpannableString("*")
    hintPart2.setSpan(
        ForegroundColorSpan(Color.RED),
        0,
        1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Appending SpannableStrings keeps each piece's span, so the colors stay separate in the
    // result.
    return hintText.append(hintPart1).append(hintPart2)
}
