package taskpager

import ai.sync.calls.duringcall.tabs.action.tab.TabController
import app.aftercall.ViewPagesAdapter

/**
 * Pages of the during-call task pager, one a tab controller in the given order; each page is the
 * controller's view.
 */
class TaskPagerAdapter(private val controllers: List<TabController<*>>) : ViewPagesAdapter() {

    override fun getCount(): Int = controllers.size

    override fun pageView(position: Int) = controllers[position].view
}
