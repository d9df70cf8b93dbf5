package companyinsights

import ai.sync.calls.duringcall.tabs.insights.tabs.BaseInsightsSubTab
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * The insights tab's pages, one a sub-tab in the given order; each page is the sub-tab's view,
 * made and attached once.
 */
class InsightsPagerAdapter(private val tabs: List<BaseInsightsSubTab<*>>) : PagerAdapter() {

    private val views = HashMap<Int, View>()

    override fun getCount(): Int = tabs.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views.getOrPut(position) { tabs[position].rootView }
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
