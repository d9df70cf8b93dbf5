/*
 * Asks for the draw-over-other-apps permission and tracks when it is granted.
 * requestOverlayPermission registers an app-op listener and opens the overlay settings page. Each
 * matching op change pushes into opChangedSubject, which watchOverlayPermissions turns into a 500
 * ms main-thread poll. Each poll result is fed into overlayGrantedSubject, where
 * watchOverlayPermissionGranted waits for the first true. onDestroy unregisters the listener and
 * disposes both subscriptions, so it must run once the screen is gone.
 */
package permission.ui

import analytics.AmplitudeTracker
import android.app.AppOpsManager
import android.app.AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION
import androidx.fragment.app.Fragment
import app.util2.observeOnMainObservable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import app.di4.DebugLogger
import permission.CallPermissions
import java.util.concurrent.TimeUnit

class DrawOnTopPermissionDelegate(
        val context: Context,
        private val checkPermissionUseCase: CallPermissions,
        private val amplitudeTracker: AmplitudeTracker
) {

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val pauseDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Starts false, so subscribers see "not granted" until a poll reports otherwise.
     */
    private val overlayGrantedSubject = BehaviorSubject.createDefault(false)
    /**
     * Being a BehaviorSubject, it keeps the latest change, so a change that happens before
     * watchOverlayPermissions subscribes still starts one polling run.
     */
    private val opChangedSubject = BehaviorSubject.create<Unit>()
    /**
     * While true, every isOverlayPermissionGranted call, including each poll tick, sends a
     * permission_on_top_allow event with allow or deny.
     */
    private var awaitingResult: Boolean = false
    private var watchingMode: Boolean = false
    /**
     * Lazy, so the very same listener instance is passed to startWatchingMode and later to
     * stopWatchingMode.
     */
    private val opChangedListener: AppOpsManager.OnOpChangedListener by lazy(LazyThreadSafetyMode.NONE) {
        val packageName = context.packageName
        AppOpsManager.OnOpChangedListener { op, name -> onOpChanged(packageName, op, name) }
    }
    private val appOpsManager: AppOpsManager by lazy(LazyThreadSafetyMode.NONE) {
        context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    }

    /**
     * Ignores changes to other packages or other ops; packageName is this app's own, captured when
     * the listener was built.
     */
    private fun onOpChanged(packageName: String, op: String, name: String) {
        if (packageName == name && op == OPSTR_SYSTEM_ALERT_WINDOW) {
            DebugLogger.Default.logDebug(TAG, "onOpChangedListener : changed")
            opChangedSubject.onNext(Unit)
        }
    }

    /**
     * Watching starts before the settings page opens, so a toggle made there is caught while the
     * page is showing.
     */
    fun requestOverlayPermission(fragment: Fragment) {
        DebugLogger.Default.logDebug(TAG, "askOverlayPermission")
        awaitingResult = true
        watchingMode = true
        appOpsManager.startWatchingMode(OPSTR_SYSTEM_ALERT_WINDOW, null, opChangedListener)
        fragment.startActivityForResult(
                Intent(ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}")),
                REQUEST_CODE_OVERLAYS)
    }

    fun isOverlayPermissionGranted(): Boolean {
        val granted = checkPermissionUseCase.isDefaultDialer()

        if (awaitingResult) {
            val allowData = mapOf(
                    "grant_permission" to if (granted) "allow" else "deny")
            amplitudeTracker.trackEvent("permission_on_top_allow", allowData)
        }
        DebugLogger.Default.logDebug(TAG, "isOverdrawPermissionGranted: $granted")
        return granted
    }

    fun onDestroy() {
        DebugLogger.Default.logDebug(TAG, "onDestroy")
        // watchingMode is set only by requestOverlayPermission and never cleared, so unregistering
        // is skipped only when no request was ever made.
        if (watchingMode) {
            appOpsManager.stopWatchingMode(opChangedListener)
        }
        disposables.clear()
    }

    fun onPause() {
        DebugLogger.Default.logDebug(TAG, "onPause")
        pauseDisposables.clear()
    }

    fun setAwaitingResult(awaitingResult: Boolean) {
        this.awaitingResult = awaitingResult
    }

    /**
     * The fresh check comes first, then the subject's latest value. The first true calls onGranted
     * once and ends the subscription; if that never happens, onDestroy disposes it.
     */
    fun watchOverlayPermissionGranted(onGranted: () -> Unit) {
        DebugLogger.Default.logDebug(TAG, "watchOverlayPermissionGranted")
        overlayGrantedSubject
                .startWith(isOverlayPermissionGranted())
                .filter { it }
                .take(1)
                .subscribe { isGranted ->
                    DebugLogger.Default.logDebug(TAG, "watchOverlayPermissionGranted -> verifyPermissions")
                    onGranted()
                }
                .addTo(disposables)
    }

    fun watchOverlayPermissions() {
        DebugLogger.Default.logDebug(TAG, "watchOverlayPermissions")

        // Polls the overlay permission state every 500 ms after an app-op change
        opChangedSubject.switchMap {
            // switchMap restarts polling on each op change and drops the previous run. Each tick's
            // result reaches overlayGrantedSubject before takeWhile, so the first true reaches
            // watchers and then completes the run. For example, ticks at 0, 500 and 1000 ms giving
            // false, false, true push three values and then stop.
            Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                    .observeOnMainObservable()
                    .map { isOverlayPermissionGranted() }
                    .doOnNext {
                        DebugLogger.Default.logDebug(TAG, "interval: isOverdrawPermissionGranted : $it")
                        overlayGrantedSubject.onNext(it)
                    }
                    .takeWhile { !it }
                    .takeLast(1)
        }.subscribe().addTo(disposables)
    }

    companion object {
        private const val TAG = "DrawOnTopPermissionDelegate"
        private const val REQUEST_CODE_OVERLAYS = 40312
    }
}
