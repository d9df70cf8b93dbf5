/*
 * Loads up to 200 calls for one contact and maps each to a CallRecord. It wraps each record
 * between two dividers and posts the result to callLogs on the main thread. Loading starts as soon
 * as the view model is created.
 */
package app.calllog.list

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.call.model.CallEvent
import app.calls.history.CallHistoryRepository
import app.lanvorix.LocalCall
import app.util2.observeOnMainSingle
import app.util2.subscribeSingleOnIo
import io.reactivex.rxkotlin.subscribeBy

class CallLogViewModel(
    callLogUseCase: CallHistoryRepository,
    arguments: CallLogArguments
) : BaseViewModel(), CallLogLiveDataProvider {

    override val callLogs = MutableLiveData<List<CallEvent>>()

    init {
        // The load and mapping run on the IO scheduler. On success the finished list replaces
        // callLogs' value. The subscription is held in the composite disposable.
        callLogUseCase.loadCalls(200, contactUuid = arguments.contactUuid)
            .map(::mapCalls)
            .map(::addDividers)
            .subscribeSingleOnIo()
            .observeOnMainSingle()
            .subscribeBy(onError = { }, onSuccess = { callLogs.value = it }).addToCompositeDisposable()
    }

    // просто мапим объекты
    private fun mapCalls(list: List<LocalCall>): List<CallEvent.CallRecord> {
        return list.map(CallLogMapper::map)
    }

    // для каждого звонка добавляем разделитель до и после
    private fun addDividers(list: List<CallEvent.CallRecord>): List<CallEvent> {
        // Example: records A and B become divider, A, divider, divider, B, divider, so two
        // dividers sit side by side between neighbouring calls.
        return list.map { listOf(CallEvent.CallUnknown, it, CallEvent.CallUnknown) }.flatten()
    }

    data class CallLogArguments(val contactUuid: String)

}
