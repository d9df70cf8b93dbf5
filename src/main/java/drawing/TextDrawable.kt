/*
 * Draws a short text label centered on a solid background, optionally clipped to a circle, with a
 * fixed intrinsic size of 50dp. setText trims the input and, by default, keeps only its first
 * character in title case. draw then renders that text using the current bounds. Alpha and color
 * filters change only the text paint, not the background.
 */
package drawing

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.resourceids.ColorResources
import app.util.ToolbarTintUtils

class TextDrawable constructor(
    context: Context,
    text: CharSequence,
    @ColorInt
    private val backgroundColor: Int = ContextCompat.getColor(context, ColorResources.textDrawableBackground),
    @ColorInt
    private val textColor: Int = ContextCompat.getColor(context, ColorResources.textDrawableText),
    private val takeFirstChar: Boolean = true,
    private val circleShape: Boolean = false,
    private val textSize: Float = ToolbarTintUtils.dpToPx(context, 21f),
    private val boldText: Boolean = true
) : Drawable() {

    /**
     * This is the text draw renders, while fullText keeps the whole trimmed input.
     */
    private var text: CharSequence = ""
    private var fullText: CharSequence = ""
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val size: Int = ToolbarTintUtils.dpToPx(context, 50f).toInt()

    init {
        fullText = text
        setText(text)
        textPaint.typeface = if (boldText) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = textSize
    }

    /**
     * Sets the text to show.
     */
    fun setText(text: CharSequence) {
        fullText = text.trim()
        // Text that is empty after trimming draws nothing. For example, "  anna" trims to "anna"
        // and is shown as "A", or as "anna" when takeFirstChar is false.
        this.text = if (fullText.length == 0) ""
        else if (takeFirstChar) fullText.subSequence(0, 1).toString().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } else fullText
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val r = bounds
        if (circleShape) {
            val circlePath = Path()
            // The radius comes from the height, so bounds wider than they are tall leave the sides
            // clipped away.
            circlePath.addCircle(r.width() / 2f, r.height() / 2f, r.height() / 2f, Path.Direction.CCW)
            canvas.clipPath(circlePath)
        }
        canvas.drawColor(backgroundColor)
        // The baseline sits a third of the font's line spacing below the exact center, which
        // lowers the glyphs so they look vertically centered.
        canvas.drawText(text, 0, text.length, r.exactCenterX(), r.exactCenterY() + textPaint.getFontMetricsInt(null) / 3, textPaint)
    }

    /**
     * The background color is drawn without this alpha.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.setColorFilter(colorFilter)
        invalidateSelf()
    }

    /**
     * The drawable always reports itself as translucent.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size
}
