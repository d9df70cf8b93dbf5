/*
 * Provides helpers to show or hide a view and to show a MenuPopupWindow anchored to a view.
 */
package app.account2

import android.view.View
import viewutil.MenuPopupWindow

/**
 * Popup height grows by 60 per item plus 20; three items give 3 * 60 + 20 = 200.
 */
fun itemsHeight(itemsCount: Int) = itemsCount * 60f + 20f

fun View.setViewVisible(visible: Boolean) {
    this.visibility = if (visible) {
        View.VISIBLE
    } else {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        View.GONE
    }
}

fun MenuPopupWindow.animateView(view: View, itemCount: Int, offset: Float = 0F) {
    this.showAnchoredTo(view, offset, itemsHeight(itemCount))
}
