package companyinsights

import ai.sync.calls.duringcall.tabs.insights.tabs.BaseInsightsSubTab
import android.view.View
import app.aftercall.ViewPagesAdapter

/**
 * The insights tab's pages, one a sub-tab in the given order; each page is the sub-tab's view,
 * made and attached once.
 */
class InsightsPagerAdapter(private val tabs: List<BaseInsightsSubTab<*>>) : ViewPagesAdapter() {

    private val views = HashMap<Int, View>()

    override fun getCount(): Int = tabs.size

    override fun pageView(position: Int): View = views.getOrPut(position) { tabs[position].rootView }
}
