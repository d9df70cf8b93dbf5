/*
 * Contract between the task tab pager and its view model: selecting a tab and observing the
 * selection.
 */
package aftercall.task

import app.livedata.HolderLiveData

interface TaskTabsState {
    fun selectTab(position: Int)
    val selectedTab: HolderLiveData<Int>
}
