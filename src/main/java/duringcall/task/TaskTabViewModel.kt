/*
 * Holds the selected task tab index. It starts at 0 and moves to 1 each time the name-completion
 * source emits. The subscription is added to the composite disposable.
 */
package duringcall.task

import ai.sync.base.ui.mvvm.BaseViewModel
import app.di.singletons.NameCompletionSource
import app.livedata.HolderLiveData

class TaskTabViewModel(private val createTaskListener: NameCompletionSource): BaseViewModel(), TaskTabViewModelContract {

    private val position = HolderLiveData<Int>()

    init {
        position.setHeldValue(0)
        val disposable = createTaskListener.nameCompletions().subscribe {
            position.setHeldValue(1)
        }
        addToCompositeDisposable(disposable)
    }

    override fun getPosition(): HolderLiveData<Int> {
        return position
    }

    /**
     * Called from the controller's page-change listener.
     */
    override fun selectTab(position: Int) {
        this.position.updateValue(position)
    }

}
