/*
 * Kotlin extensions for common view chores: mirroring drawables for right-to-left layouts, showing
 * or hiding views according to whether a value is present, and swapping a background without
 * losing padding. The hide helpers take the visibility to apply when the value is empty, GONE by
 * default, and they clear stale content. Both ViewAnimator helpers return false when the target is
 * already shown or is not found; otherwise they switch to it, optionally without animation.
 */
package app.util

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat

// Draws the wrapped drawable flipped horizontally and centred on the canvas
fun Drawable.mirror(): Drawable = object : LayerDrawable(arrayOf(this)) {
    // Reused on every draw, so nothing is allocated per frame.
    private val rect = Rect()
    private val matrix = Matrix()

    override fun draw(canvas: Canvas) {
        matrix.reset()
        // A negative x scale about the canvas centre swaps left and right.
        matrix.preScale(-1f, 1f, canvas.width / 2f, canvas.height / 2f)
        val saveCount = canvas.save()
        canvas.concat(matrix)
        // Centres the drawable at its intrinsic size: on a 100x60 canvas with a 40x20 drawable,
        // the rect runs from 30,20 to 70,40.
        rect.left = (canvas.width - intrinsicWidth) / 2
        rect.top = (canvas.height - intrinsicHeight) / 2
        rect.right = rect.left + intrinsicWidth
        rect.bottom = rect.top + intrinsicHeight
        if (bounds != rect) {
            bounds = rect
        }
        super.draw(canvas)
        // Restores the canvas so the flip does not affect later drawing.
        canvas.restoreToCount(saveCount)
    }
}

/**
 * Returns the same instance when the layout is not right-to-left.
 */
fun Drawable.mirrorIfRtl(): Drawable = if (DeviceUtils.isRtlLayout()) mirror() else this

fun ImageView.setImageOrHide(drawable: Drawable?, visibility: Int = View.GONE) {
    if (drawable == null) {
        this.visibility = visibility
        setImageDrawable(null)
    } else {
        this.visibility = View.VISIBLE
        setImageDrawable(drawable)
    }
}

fun RatingBar.setRatingOrHide(newRating: Float?, visibilityWhenEmpty: Int = View.GONE) {
    if (newRating == null) {
        visibility = visibilityWhenEmpty
        // The rating is reset so a hidden bar does not keep an old value.
        rating = 0f
    } else {
        visibility = View.VISIBLE
        rating = newRating
    }
}

fun TextView.setTextRes(@StringRes resId: Int, vararg formatArgs: Any?) {
    text = context.getString(resId, *formatArgs)
}

fun TextView.setTextOrHide(text: CharSequence?, visibility: Int = View.GONE) {
    // isEmpty treats null and an empty string alike, so both hide the view.
    if (TextUtils.isEmpty(text)) {
        this.visibility = visibility
        this.text = null
    } else {
        this.visibility = View.VISIBLE
        this.text = text
    }
}

fun View.setBackgroundKeepPadding(drawable: Drawable?) {
    // Padding is read before the background is set because a background with its own padding can
    // replace the view's padding.
    val bottom: Int = getPaddingBottom()
    val end: Int = ViewCompat.getPaddingEnd(this)
    val start: Int = ViewCompat.getPaddingStart(this)
    val top: Int = getPaddingTop()
    ViewCompat.setBackground(this, drawable)
    // Relative start and end keep the padding correct in right-to-left layouts.
    ViewCompat.setPaddingRelative(this, start, top, end, bottom)
}

fun ViewAnimator.showChildById(@IdRes viewIdToSwitchTo: Int, animate: Boolean = true): Boolean {
    if (currentView.id == viewIdToSwitchTo) {
        return false
    }

    var newIndex = -1

    // look for the needed child
    for (x in 0..childCount - 1) {
        // If ids repeat, the first child with the id wins.
        if (getChildAt(x).id == viewIdToSwitchTo) {
            newIndex = x
            break
        }
    }

    if (newIndex >= 0) {
        if (animate) {
            displayedChild = newIndex
        } else {
            // The animations are detached for the switch and then put back, so only this one
            // change is instant.
            val oa = outAnimation
            val ia = inAnimation
            inAnimation = null
            outAnimation = null
            displayedChild = newIndex
            inAnimation = ia
            outAnimation = oa
        }
        return true
    }

    // Also returns false when no child carries the id.
    return false
}

fun ViewAnimator.showChild(viewToSwitchTo: View, animate: Boolean = true): Boolean {
    if (currentView === viewToSwitchTo) {
        return false
    }

    var newIndex = -1

    // look for the needed child
    for (x in 0..childCount - 1) {
        // Identity comparison: only this exact view instance matches, never an equal one.
        if (getChildAt(x) === viewToSwitchTo) {
            newIndex = x
            break
        }
    }

    if (newIndex >= 0) {
        if (animate) {
            displayedChild = newIndex
        } else {
            val oa = outAnimation
            val ia = inAnimation
            inAnimation = null
            outAnimation = null
            displayedChild = newIndex
            inAnimation = ia
            outAnimation = oa
        }
        return true
    }

    return false
}
