/*
 * Draws a filled circular bullet on the first line of the span and reserves margin for it on every
 * line the span covers.
 */
package app.businesscard.editstate

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class BulletSpan(
    private val gapWidth: Int,
    private val bulletRadius: Int,
    private val color: Int,
    private val wantColor: Boolean,
    private val lineSpacingExtra: Int
) : LeadingMarginSpan {

	override fun drawLeadingMargin(canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?) {
        // Only the line where the span starts gets a bullet. Later wrapped lines keep the margin
        // but stay blank.
        if ((text as Spanned).getSpanStart(this) == start) {
            val style = paint.style

            val oldColor: Int

            if (wantColor) {
                oldColor = paint.color
                paint.color = color
            } else {
                oldColor = 0
            }

            paint.style = Paint.Style.FILL

            // Raises the centre above the baseline by half the extra spacing. For example,
            // baseline 40 with extra 10 gives 35.
            val yPosition = baseline - (lineSpacingExtra / 2f)
            canvas.drawCircle((x + dir * bulletRadius).toFloat(), yPosition, bulletRadius.toFloat(), paint)

            if (wantColor) {
                paint.color = oldColor
            }

            paint.style = style
        }
	}

	override fun getLeadingMargin(first: Boolean): Int {
		// The margin is the bullet diameter plus the gap. For example, radius 6 and gap 8 reserve
		// 20 pixels.
		return 2 * bulletRadius + gapWidth
	}

    companion object
}
