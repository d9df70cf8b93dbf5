/*
 * Shows a focusable popup menu inflated from a layout resource and sized to wrap its content.
 * Callers look up items by id to hide them or attach actions, then place the popup with
 * showAnchoredTo. Item counting reads the children of the content view's first child, which must
 * itself be a ViewGroup.
 */
package viewutil

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.view.children
import app.log.LogCategory
import app.log.log

class MenuPopupWindow(private val context: Context, @LayoutRes layout: Int) : PopupWindow(
    LayoutInflater.from(context).inflate(layout, null, false),
    WindowManager.LayoutParams.WRAP_CONTENT,
    WindowManager.LayoutParams.WRAP_CONTENT, true
) {

    fun <T : View> findView(@IdRes id: Int): T? {
        return (contentView as ViewGroup).findViewById(id)
    }

    /**
     * Counts only VISIBLE children, so GONE and INVISIBLE items are excluded; for example, three
     * items with one hidden give 2.
     */
    fun countVisibleItems(): Int {
        // get the root layout, and count its children taking visibility into account
        val rootView = (contentView as ViewGroup).getChildAt(0) as ViewGroup
        val childCount = rootView.childCount
        log(LogCategory.DEBUG, { "menu childCount $childCount" })

        return ((contentView as ViewGroup).getChildAt(0) as ViewGroup).children.count {
            it.visibility == View.VISIBLE
        }.also {
            log(LogCategory.DEBUG, { "visibleChildCount $it" })
        }
    }

    fun setItemClickAction(@IdRes id: Int, action: () -> Unit) {
        ((contentView as ViewGroup).findViewById<View>(id))?.setOnClickListener {
            action()
            // The popup closes after every item action that is run.
            dismiss()
        }
    }

    fun setItemVisible(@IdRes id: Int, visible: Boolean) {
        ((contentView as ViewGroup).findViewById<View>(id))?.setVisible(visible)
    }

    fun showAnchoredTo(view: View, xDp: Float = 0f, yDp: Float = 100f) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val anchorY = location[1]

        val displayMetrics = context.resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        val halfScreenHeight = screenHeight / 2

        // Negative, so when the popup is placed above the anchor it is lifted by yDp.
        val yOffsetPx = -DpConverter.dpToPx(yDp, context).toInt()

        val xOffsetPx = DpConverter.dpToPx(xDp, context).toInt().let { baseOffset ->
            val isRtl = view.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val screenWidth = displayMetrics.widthPixels
            // In right-to-left layouts the base offset is moved left by a full screen width.
            if (isRtl) (-(baseOffset + screenWidth)) else baseOffset
        }

        // check if anchor is below the midpoint of the screen
        if (anchorY > halfScreenHeight) {
            showAsDropDown(view, xOffsetPx, yOffsetPx)
        } else {
            showAsDropDown(view, xOffsetPx, 0)
        }
    }
}
