/*
 * Clips a FrameLayout's children to a rectangle whose corners can each be rounded with one shared
 * radius. Callers pick the corners through setCornersEnabled. Each dispatchDraw builds a new path
 * from the current canvas size before drawing the children, so the shape follows size changes.
 */
package jalronex

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import app.util.ToolbarTintUtils

open class RoundedCornerFrameLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * All corners start square, so nothing is rounded until setCornersEnabled turns corners on.
     */
    private var topLeftRounded = false
    private var topRightRounded = false
    private var bottomLeftRounded = false
    private var bottomRightRounded = false
    private var cornerRadius = ToolbarTintUtils.dpToPx(context, 6f)

    fun setCornersEnabled(
        topLeft: Boolean,
        topRight: Boolean,
        bottomLeft: Boolean,
        bottomRight: Boolean,
        invalidate: Boolean = true
    ) {
        topLeftRounded = topLeft
        topRightRounded = topRight
        bottomLeftRounded = bottomLeft
        bottomRightRounded = bottomRight
        // Passing false skips the redraw request, so the new corners appear on the next draw.
        if (invalidate) invalidate()
    }

    private fun buildClipPath(canvas: Canvas): Path {
        val path = Path()
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // Radius pairs in order: top-left, top-right, bottom-right, bottom-left
        val radii = FloatArray(8) { 0f }
        // Each corner takes two slots, the x radius and then the y radius. With only the top
        // corners on, radii becomes [r, r, r, r, 0, 0, 0, 0] and the bottom edge stays square.
        if (topLeftRounded) {
            radii[0] = cornerRadius
            radii[1] = cornerRadius
        }
        if (topRightRounded) {
            radii[2] = cornerRadius
            radii[3] = cornerRadius
        }
        if (bottomRightRounded) {
            radii[4] = cornerRadius
            radii[5] = cornerRadius
        }
        if (bottomLeftRounded) {
            radii[6] = cornerRadius
            radii[7] = cornerRadius
        }
        path.addRoundRect(rect, radii, Path.Direction.CW)

        return path
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        val roundRect = buildClipPath(canvas)
        canvas.clipPath(roundRect)
        super.dispatchDraw(canvas)
        // Restoring to the saved count removes the clip, so it does not affect anything drawn
        // after the children.
        canvas.restoreToCount(save)
    }
}
