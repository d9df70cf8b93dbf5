package app.aftercall

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * A pager whose pages are views that the subclass hands out by position; each view is moved into the
 * pager when its page is shown.
 */
abstract class ViewPagesAdapter : PagerAdapter() {

    protected abstract fun pageView(position: Int): View

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = pageView(position)
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
