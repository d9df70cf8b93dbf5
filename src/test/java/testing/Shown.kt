package testing

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue

/** Measures and lays [root] out at its window's size (or a phone's), as a frame would. */
fun layOut(root: View) {
    val width = if (root.width > 0) root.width else 1050
    val height = if (root.height > 0) root.height else 2048
    root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, width, height)
}

/** Where [view] is drawn, in its window. */
fun bounds(view: View): Rect {
    val at = IntArray(2).also(view::getLocationInWindow)
    return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
}

/** Fails unless [view] shows inside [root]: visible, of some size, with a word or an image. */
fun assertShows(root: View, view: View) {
    val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.toString()
    val seen = when (view) {
        is TextView -> view.text.isNotBlank()
        is ImageView -> view.drawable != null
        else -> true
    }
    assertTrue("$name is not shown", view.isShown && view.width > 0 && view.height > 0 && seen)
    assertTrue("$name is off the screen", Rect(0, 0, root.width, root.height).contains(bounds(view)))
}

/** Fails if [first] and [second] are drawn over each other. */
fun assertApart(first: View, second: View) {
    assertFalse("${first.id} and ${second.id} overlap", Rect.intersects(bounds(first), bounds(second)))
}
