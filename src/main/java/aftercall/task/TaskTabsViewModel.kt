/*
 * Holds the selected task tab, starting at 0. selectTab records the user's choices, and every
 * nameComplete emission moves the selection to tab 1. The subscription is registered through
 * addToCompositeDisposable.
 */
package aftercall.task

import ai.sync.base.ui.mvvm.BaseViewModel
import app.di.factory.NameCompleteSource
import app.livedata.HolderLiveData

class TaskTabsViewModel(private val createTaskListener: NameCompleteSource) : BaseViewModel(),
    TaskTabsState {

    override val selectedTab = HolderLiveData<Int>()

    override fun selectTab(position: Int) {
        selectedTab.updateValue(position)
    }

    init {
        selectedTab.setHeldValue(0)
        createTaskListener.nameComplete
            .subscribe { selectedTab.setHeldValue(1) }
            .addToCompositeDisposable()
    }
}
