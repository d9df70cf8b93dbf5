/*
 * Runs an overlay setup flow for a settings screen. onAskDrawOnTopPermission first asks for all
 * phone permissions; once they are granted, it emits into a throttled subject whose main-thread
 * handler requests the call-screening role or overlay access. Activity results feed back into the
 * same entry point, and drawOnTopRequestPending remembers a declined role, so the next attempt
 * goes straight to overlay. onStart subscribes the handler, and because a PublishSubject does not
 * replay, requests emitted before that are dropped.
 */
package permission.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import permissionrequest.PermissionRequester
import app.di4.NetworkInterceptors.DebugLogger
import app.util2.observeOnMainObservable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import permission.CallPermissions

class SettingsDrawOnTopDelegate(
    private val checkPermissionUseCase: CallPermissions,
    private val callScreeningRoleDelegate: CallScreeningRole,
    private val drawOnTopDelegate: DrawOnTopPermissionDelegate,
    private val permissionDelegate: PermissionRequester,
) : ViewHost<PermissionMarkerView> {

    override var view: PermissionMarkerView? = null

    private val onAskDrawOnTop: PublishSubject<Unit> = PublishSubject.create()
    /**
     * True after the user declines the call-screening role, and while true askDrawOnTopPermission
     * skips the role request; any overlay result or a granted role clears it.
     */
    private var drawOnTopRequestPending = false

    private val disposables = CompositeDisposable()

    private fun askDrawOnTopPermission() {
        DebugLogger.logDebug(TAG, "askDrawOnTopPermission")
        // On Android Q and later the role comes first; if it is granted or was declined in this
        // flow, the overlay request is made instead whenever overlay access is missing.
        if (callScreeningRoleDelegate.isAndroidQOrLater() && !callScreeningRoleDelegate.isCallScreeningGranted() && !drawOnTopRequestPending) {
            callScreeningRoleDelegate.requestCallScreeningRole(requireFragment())
        } else if (!drawOnTopDelegate.isOverlayPermissionGranted()) {
            drawOnTopDelegate.requestOverlayPermission(requireFragment())
        } else {
            DebugLogger.logDebug(TAG, "askDrawOnTopPermission -> Granted")
        }
    }

    private fun watchRequest() {
        DebugLogger.logDebug(TAG, "watchRequest")
        onAskDrawOnTop
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOnMainObservable()
            .subscribe {
                DebugLogger.logVerbose(TAG, "watchRequest: onNext -> askDrawOnTopPermission")
                askDrawOnTopPermission()
            }
            .addTo(disposables)
    }

    override fun attachView(view: PermissionMarkerView) {
        this.view = view
    }

    fun hasOverlayPermission(): Boolean {
        // Checks only the phone-state and call-log permissions; overlay access is tested
        // separately in isDrawOnTopGranted.
        return checkPermissionUseCase.hasPhoneStatePermissions() && checkPermissionUseCase.hasCallLogPermission()
    }

    fun isDrawOnTopGranted(): Boolean {
        val isOverlayGranted = drawOnTopDelegate.isOverlayPermissionGranted()
        val hasPermissions = hasOverlayPermission()
        return isOverlayGranted && hasPermissions
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val apiVersion = Build.VERSION.SDK_INT
        // overlay permission request
        if (requestCode == 40312) {
            DebugLogger.logDebug(TAG, "onActivityResult : OVERLAY_PERMISSION")
            // Any overlay result clears the pending flag, so a later ask may offer the role again
            // if it is still missing.
            drawOnTopRequestPending = false
            if (drawOnTopDelegate.isOverlayPermissionGranted()) {
                DebugLogger.logDebug(
                    TAG,
                    "onActivityResult : OVERLAY_PERMISSION : Got an overlay permission"
                )
            }
        } else if (apiVersion >= Build.VERSION_CODES.Q && requestCode == 12321) {
            //call screening permissions
            if (resultCode == Activity.RESULT_OK) {
                drawOnTopRequestPending = false
                DebugLogger.logDebug(
                    TAG,
                    "CALL_SCREENING_PERMISSION : granted"
                )
                onAskDrawOnTopPermission()
            } else {
                // Both outcomes re-enter onAskDrawOnTopPermission; setting the flag on decline
                // makes the next pass request overlay instead of repeating the role prompt.
                drawOnTopRequestPending = true
                DebugLogger.logDebug(
                    TAG,
                    "CALL_SCREENING_PERMISSION : not granted"
                )
                onAskDrawOnTopPermission()
            }
        }
    }

    fun askManageCallsPermission() {
        // The grant callback only logs; unlike onAskDrawOnTopPermission, it does not continue to
        // the role or overlay step.
        permissionDelegate.askAllPhonePermissions(requireActivity()) {
            DebugLogger.logDebug(TAG, "onAskManageCallsPermission: Granted")
        }
    }

    fun onAskDrawOnTopPermission() {
        DebugLogger.logDebug(TAG, "onAskDrawOnTopPermission")
        permissionDelegate
            .askAllPhonePermissions(requireActivity()) {
                // The emission passes through the one-second throttle in watchRequest, so grants
                // in quick succession trigger one request.
                onAskDrawOnTop.onNext(Unit)
                DebugLogger.logDebug(TAG, "onAskManageCallsPermission: Granted")
            }
    }

    override fun onStart() {
        drawOnTopDelegate.watchOverlayPermissions()
        watchRequest()
    }

    override fun onDestroy() {
        DebugLogger.logDebug(TAG, "onDestroy")
        drawOnTopDelegate.onDestroy()
        disposables.clear()
    }

    override fun onPause() {
        DebugLogger.logDebug(TAG, "onPause")

        drawOnTopDelegate.onPause()
    }

    override fun onResume() {
        DebugLogger.logDebug(TAG, "onResume")

        // The callback only logs, so regained overlay access does not start a follow-up request
        // here.
        drawOnTopDelegate.watchOverlayPermissionGranted {
            DebugLogger.logVerbose(TAG, "onResume watchOverlayPermissionGranted -> Granted")
        }
    }

    override fun detachView() {
        view = null
    }

    companion object {
        private const val TAG = "SettingsDrawOnTop"
    }
}
