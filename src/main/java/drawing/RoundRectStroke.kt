/*
 * Clips drawing to a rounded rectangle and outlines its edge. setSize builds the rectangle and
 * path, and must run before drawClipped because rectF is lateinit. drawClipped clips the canvas,
 * lets the caller draw, strokes the outline, then restores the canvas.
 */
package drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import androidx.annotation.ColorInt

class RoundRectStroke(
    private var cornerRadius: Float,
    @ColorInt
    cornerStrokeColor: Int,
    cornerStrokeWidth: Float
) {
    @ColorInt
    private var strokeColor = 0
    private var strokeWidth = 0f
    private val path = Path()
    private lateinit var rectF: RectF
    private val paint = Paint()
    private var enabled = true

    init {
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        setStrokeColor(cornerStrokeColor)
        // Widths of zero or below are stored as 0, which drawClipped treats as no stroke.
        setStrokeWidth(if (cornerStrokeWidth <= 0) 0f else cornerStrokeWidth)
    }

    private fun updatePath() {
        path.reset()
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        path.close()
    }

    fun drawClipped(canvas: Canvas, drawFunction: (Canvas) -> Unit) {
        val checkPoint = canvas.save()
        canvas.clipPath(path)
        drawFunction(canvas)
        // The stroke is drawn while the clip is still active, so the half lying outside the path
        // is cut off.
        if (paint.strokeWidth > 0 && enabled) {
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        }
        // Restoring to the saved count also undoes any saves drawFunction left open.
        canvas.restoreToCount(checkPoint)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        paint.color = color 
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        paint.strokeWidth = width
    }

    fun setSize(width: Int, height: Int) {
        rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        updatePath()
    }
}
