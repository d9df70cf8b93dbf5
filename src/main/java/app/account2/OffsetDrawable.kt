/*
 * Wraps another drawable and forwards alpha, color filter, opacity and intrinsic size to it. It
 * draws that drawable shifted vertically by an amount computed from the canvas height, the
 * drawable's own height and a fixed padding.
 */
package app.account2

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

class OffsetDrawable(
        private val drawable: Drawable,
        private val padding: Int
) : Drawable() {

    @SuppressLint("CanvasSize")
    override fun draw(canvas: Canvas) {
        val canvasCenter = canvas.height / 2
        val drawableCenter = drawable.intrinsicHeight / 2
        canvas.save()
        // With canvas height 100, intrinsic height 24 and padding 8, the shift is -50 + 12 + 8 =
        // -30, which moves the drawing up by 30 pixels. save and restore keep this translation
        // from affecting later draws.
        canvas.translate(0f, -canvasCenter.toFloat() + drawableCenter + padding)
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = drawable.opacity
    override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight
    override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

}
