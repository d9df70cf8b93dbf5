/*
 * Loads the recent calls of the current call's contact and exposes them as a count and a short
 * list for the during-call screen. The constructor subscribes to the call-info source. Each
 * success stores callInfo and runs loadCallLog. loadCallLog starts the count query and the list
 * query as two separate subscriptions, both kept in the base class's composite disposable.
 */
package calllog.duringcall

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.inject.presenter.DuringCallInfoSource as LoadInfoUseCase
import app.call.model.CallEvent
import app.calllog.list.CallLogMapper
import app.calls.history.CallHistoryRepository
import app.lanvorix.CallFullInfo
import app.util2.subscribeSingleOnIo
import duringcall.subscribeOnSuccess
import io.reactivex.rxkotlin.subscribeBy

class CallLogViewModelImpl(
    private val loadCallInfoUseCase: LoadInfoUseCase,
    private val callLogUseCase: CallHistoryRepository
) : CallLogViewModel, BaseViewModel() {

    override val callCount: MutableLiveData<Int> = MutableLiveData()
    override val callLogItems: MutableLiveData<List<CallEvent>> = MutableLiveData()

    /**
     * This is set only by the init subscription, and loadCallLog reads it through getCallInfoUuid,
     * so calling loadCallLog before the first call info arrives throws.
     */
    private lateinit var callInfo: CallFullInfo
    private val pageSize: Int = 5

    init {
        addToCompositeDisposable(loadCallInfoUseCase.subscribeOnSuccess {
            callInfo = it
            loadCallLog()
        })
    }

    private fun getCallInfoUuid(): String {
        return callInfo.contact.uuid
    }

    fun loadCallLog() {
        // postValue hands the value to the main thread, so it works whichever thread the Single
        // finishes on.
        val disposable = subscribeSingleOnIo(callLogUseCase.countCalls(getCallInfoUuid()))
            .subscribeBy(
                onSuccess = callCount::postValue
            )
        addToCompositeDisposable(disposable)
        // Asks for up to 10 calls but keeps only the first pageSize, 5, after mapping.
        val calls = callLogUseCase.loadCalls(10, getCallInfoUuid())
            .map { localCalls -> localCalls.map { CallLogMapper.map(it) } }
            .map { it.take(pageSize) }
            .map { list ->
                // Put a divider after every call and drop the trailing one
                list.asSequence()
                    .map { listOf(it, CallEvent.CallUnknown) }
                    .flatten()
                    .toMutableList()
                    .apply {
                        // Example: calls a, b, c expand to a, U, b, U, c, U and the last U is
                        // removed. An empty list has size 0 and is left unchanged.
                        if (this.size > 1) {
                            this.removeAt(this.size - 1)
                        }
                    }
            }
        val subscription = subscribeSingleOnIo(calls)
            .subscribeBy(
                onSuccess = {
                    callLogItems.postValue(it)
                }
            )
        addToCompositeDisposable(subscription)
    }
}
