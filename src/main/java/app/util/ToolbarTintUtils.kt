/*
 * Tints a toolbar's icon drawables and converts dp to pixels.
 */
package app.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

object ToolbarTintUtils {
  @JvmStatic
  fun tintToolbarIcons(toolbarView: Toolbar, @ColorInt toolbarIconsColor: Int?) {
    // The tint runs 50 ms later on the main thread, so only the children the toolbar holds at that
    // moment are tinted.
    Handler(Looper.getMainLooper()).postDelayed({
      // A null color gives a null filter, which clears any earlier tint.
      val colorFilter = toolbarIconsColor?.let { PorterDuffColorFilter(it, PorterDuff.Mode.MULTIPLY) }
      for (i in 0 until toolbarView.childCount) {
        val childView = toolbarView.getChildAt(i)
        if (childView is ImageButton) {
          // mutate keeps the filter off other users of the same drawable state.
          val drawable = childView.drawable.mutate()
          drawable.colorFilter = colorFilter
        }
        if (childView is ActionMenuView) {
          for (j in 0 until childView.childCount) {
            val innerChild = childView.getChildAt(j)
            if (innerChild is ActionMenuItemView) {
              val textView = innerChild as TextView
              val drawablesCount = textView.compoundDrawables.size
              for (k in 0 until drawablesCount) {
                if (textView.compoundDrawables[k] != null) {
                  // Menu item drawables are tinted in a further post to the item view's queue.
                  innerChild.post {
                    val drawable = (innerChild as TextView).compoundDrawables[k].mutate()
                    drawable.colorFilter = colorFilter
                  }
                }
              }
            }
          }
        }
      }
    }, 50)
  }

  @JvmStatic
  @Dimension
  fun dpToPx(context: Context, dp: Float): Float {
    // At a density of 2.0, 16 dp gives 32 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
  }
}
