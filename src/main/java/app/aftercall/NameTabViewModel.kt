/*
 * Holds the pager's page index, starting at 0, and switches it to 2 whenever the name-complete
 * stream emits; page swipes come back through setPage.
 */
package app.aftercall

import ai.sync.base.ui.mvvm.BaseViewModel
import app.di.factory.NameCompleteSource
import app.livedata.HolderLiveData

class NameTabViewModel(private val nameCompleteListener: NameCompleteSource) : BaseViewModel(), PageSelector {

    override val page = HolderLiveData<Int>()

    init {
        page.setHeldValue(0)
        addToCompositeDisposable(nameCompleteListener.nameComplete.subscribe { onNameComplete() })
    }

    private fun onNameComplete() {
        page.setHeldValue(2)
    }

    override fun setPage(position: Int) {
        page.updateValue(position)
    }

}
