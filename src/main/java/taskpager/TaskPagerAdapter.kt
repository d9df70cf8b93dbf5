package taskpager

import ai.sync.calls.duringcall.tabs.action.tab.TabController
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of the during-call task pager, one a tab controller in the given order; each page is the
 * controller's view.
 */
class TaskPagerAdapter(private val controllers: List<TabController<*>>) : PagerAdapter() {

    override fun getCount(): Int = controllers.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = controllers[position].view
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
