package app.aftercall

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.di.viewmodel.ViewBoundFragmentScreen

/**
 * Pages of a pager, one a screen controller, in the given order; each page is the controller's
 * view.
 */
class BoardColumn(private val screens: List<ViewBoundFragmentScreen<*>>) : PagerAdapter() {

    override fun getCount(): Int = screens.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = screens[position].createView()
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
