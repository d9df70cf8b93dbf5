/*
 * Looks up the latest call for a phone number, either right away or after the device call log
 * first changes, and can keep a background watch on that log. getLastCall builds its chain anew
 * for each subscription, reduces the loaded list to an Optional and turns every error into None.
 * The call log observer is created lazily and shared, so observeCalls subscribers and the watch
 * from startWatching or resumeWatching read from one underlying source. The isWatching flag stops
 * a second watch from starting while one is running.
 */
package app.calllog

import android.content.Context
import app.account2.applySchedulers
import app.lanvorix.DeviceCallInfo
import app.di4.NetworkInterceptors
import app.network.CallLogObserver
import app.util2.subscribeObservableOnMain
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import permission.CallPermissions
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import java.util.concurrent.TimeUnit

class DefaultIceManager(
    val context: Context,
    private val checkPermissionUseCase: CallPermissions,
    private val callLogRepository: CallLogRepository,
) {

    /**
     * Get last call information.
     *
     * @param waitChange if true, will return the last call only once after watched calls change
     * @param timeout timeout in seconds to wait for the observing
     */
    fun getLastCall(
        phoneNumber: String,
        waitChange: Boolean = true,
        timeout: Long = 2,
    ): Single<Optional<DeviceCallInfo>> {
        // Errors, including a timeout or an empty source, are logged and then replaced by None, so
        // the returned Single ends in success. An empty list also maps to None.
        return Single.defer { fetchLastCall(waitChange, timeout, phoneNumber) }
            .doOnSubscribe { logStart(it) }
            .doOnError { logError(it) }
            .doOnSuccess { logNext(it) }
            .applySchedulers()
            .map { mapToResult(it) }
            .onErrorReturn { mapErrorToEmpty(it) }
    }

    fun observeCalls(): Observable<Unit> {
        return Observable.defer { createCallsSource() }
    }

    fun startWatching() {
        watchCalls()
    }

    fun resumeWatching() {
        watchCalls()
    }

    private val callsObservable by lazy {
        // publish().refCount() connects to the call log observer on the first subscriber and
        // disconnects after the last one leaves, so all subscribers share one source.
        CallLogObserver.observeCallLog(context).publish().refCount()
    }

    @Volatile
    private var isWatching = false

    private fun hasCallPermission(): Boolean {
        return checkPermissionUseCase.hasRequiredPermissions()
    }

    private fun hasPhonePermission(): Boolean {
        return checkPermissionUseCase.hasCallLogPermission()
    }

    private fun createCallsSource(): Observable<Unit> {
        if (!hasCallPermission()) {
            // Without permission the source completes empty. take(1).singleOrError() in
            // fetchLastCall then fails, and getLastCall returns None.
            return Observable.empty()
        }
        return callsObservable.hide()
    }

    private fun watchCalls() {
        // The flag is set before subscribing and cleared in doFinally when the watch completes,
        // fails or is disposed. A call made while it is set does nothing.
        if (!isWatching && hasCallPermission() && hasPhonePermission()) {
            isWatching = true
            callsObservable
                .doFinally { isWatching = false }
                .subscribeObservableOnMain(CallsChangedLogger::logChange)
        }
    }

    private fun fetchLastCall(waitChange: Boolean, timeout: Long, phoneNumber: String): Single<List<DeviceCallInfo>> {
        return if (waitChange) {
            // The timeout comes after flatMap, so it covers both the wait for a call log change
            // and the repository query. With the default of 2, the whole step fails after 2
            // seconds.
            observeCalls()
                .take(1)
                .singleOrError()
                .flatMap {
                    fetchCallLog(phoneNumber, it)
                }
                .timeout(timeout, TimeUnit.SECONDS)
        } else {
            // There is no wait and no timeout here; the latest matching call is read directly.
            callLogRepository.getCallsByPhone(phoneNumber, 1)
        }
    }

    private fun fetchCallLog(phoneNumber: String, it: Unit): Single<List<DeviceCallInfo>> {
        return callLogRepository.getCallsByPhone(phoneNumber, 1)
    }

    private fun logStart(it: Disposable) {
        NetworkInterceptors.DebugLogger.logDebug("DefaultICEManager", "getLastCall: START")
    }

    private fun logError(it: Throwable) {
        NetworkInterceptors.DebugLogger.logError("DefaultICEManager", "getLastCall: error : $it")
    }

    private fun logNext(it: List<DeviceCallInfo>) {
        NetworkInterceptors.DebugLogger.logDebug("DefaultICEManager", "getLastCall: on next : $it")
    }

    private fun mapToResult(it: List<DeviceCallInfo>): Optional<DeviceCallInfo> {
        // toOptional turns the null from an empty list into None; otherwise it wraps the first
        // call in Some.
        return Optional.toOptional(it.firstOrNull())
    }

    private fun mapErrorToEmpty(it: Throwable): Optional<DeviceCallInfo> {
        return None
    }

    companion object

    private object CallsChangedLogger {

        fun logChange(it: Unit) {
            NetworkInterceptors.DebugLogger.logDebug("CallsWatcher", "Calls changed")
        }

    }

}
