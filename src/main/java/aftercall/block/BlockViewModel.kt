/*
 * Keeps the latest call info from the call info stream and turns it into the block state that the
 * block view observes. The subscription starts at construction and is held in the base class's
 * composite disposable.
 */
package aftercall.block

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.lanvorix.CallFullInfo
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnIo
import aftercall2.CallInfoSource
import io.reactivex.rxkotlin.subscribeBy

class BlockViewModel(
    private val loadInfoUseCase: CallInfoSource,
) : BaseViewModel(), BlockViewModelApi {

    private var callInfo: CallFullInfo? = null

    override fun onBlock() {
    }

    override fun onUnblock() {
    }

    override val blockState = MutableLiveData<Boolean>()

    init {
        // The stream is subscribed on the IO scheduler but observed on the main thread, because
        // setting a LiveData value requires the main thread.
        addToCompositeDisposable(
            loadInfoUseCase.callInfoStream
                .subscribeObservableOnIo()
                .observeOnMainObservable()
                .subscribeBy { info ->
                    callInfo = info
                    // The block action is offered only while the contact is not blocked yet
                    blockState.value = !info.contact.isBlocked
                }
        )
    }
}
