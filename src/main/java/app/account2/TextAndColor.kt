package app.account2

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.annotation.ColorInt
import viewutil.DpConverter

/**
 * Shows text after a round swatch of color: the swatch is dotSizeDp wide, startPaddingDp from the
 * view's start and drawablePaddingDp from the text.
 */
fun TextView.setTextAndColor(text: CharSequence, startPaddingDp: Int, dotSizeDp: Int, drawablePaddingDp: Int, @ColorInt color: Int) {
    val size = DpConverter.dpToPxRounded(dotSizeDp, context)
    val dot = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
        setSize(size, size)
        setBounds(0, 0, size, size)
    }
    this.text = text
    setPaddingRelative(DpConverter.dpToPxRounded(startPaddingDp, context), paddingTop, paddingEnd, paddingBottom)
    compoundDrawablePadding = DpConverter.dpToPxRounded(drawablePaddingDp, context)
    setCompoundDrawablesRelative(dot, null, null, null)
}
