/*
 * Drives a step-by-step permission setup for a screen. Lifecycle calls and activity results push
 * Unit into a shared verify subject, and each throttled emission runs one pass of
 * verifyPermissions on the main thread. That pass checks the call-screening role, overlay access,
 * base runtime permissions and two prompt conditions in a fixed order, and acts only on the first
 * unmet step, so the flow advances one step per emission. AppFlags records which steps were
 * already offered, and permissionGrantedSubject receives true once every check passes. onStart
 * subscribes the verify pipeline, and onDestroy disposes it.
 */
package permission.ui

import ai.sync.call.R
import ai.sync.calls.App
import analytics.AmplitudeTracker
import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.annotation.ColorInt
import app.context.di.AppFlags
import app.di4.NetworkInterceptors.DebugLogger
import app.miuipermission.RomUtils
import app.sim.SimCardManager
import app.util2.observeOnMainObservable
import com.permissionx.guolindev.PermissionX
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import permission.CallPermissions

class PermissionDelegate(
    private val checkPermissionUseCase: CallPermissions,
    private val appSettingsPreference: AppFlags,
    private val callScreeningRoleDelegate: CallScreeningRole,
    val drawOnTopDelegate: DrawOnTopPermissionDelegate,
    private val simCardManager: SimCardManager,
    private val analyticsTracker: AnalyticsTracker,
    private var amplitudeTracker: AmplitudeTracker
) : PermissionScreen {

    override var view: PermissionView? = null

    /**
     * Set when the user is sent to an external settings screen; onResume reads it to run a verify
     * pass on return and then clears it.
     */
    override var isPermissionRequestPending: Boolean = false
    private val disposables = CompositeDisposable()

    /**
     * A BehaviorSubject keeps the latest Unit, so the subscription made in onStart immediately
     * replays a request emitted before it.
     */
    private val onVerifyPermissions: BehaviorSubject<Unit> = BehaviorSubject.create()
    /**
     * Starts at false; verifyPermissions only ever emits true into it, from its final branch.
     */
    val permissionGrantedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private fun watchVerifyPermissionsRequest() {
        DebugLogger.logDebug(TAG, "watchVerifyPermissionsRequest")
        // throttleFirst keeps the first emission in each one-second window: if onResume and
        // onActivityResult both emit within 1 s, verifyPermissions runs once, not twice.
        onVerifyPermissions
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOnMainObservable()
            .subscribe {
                verifyPermissions()
            }
            .addTo(disposables)
    }

    override fun askAutoStartPermission() {
        DebugLogger.logDebug(TAG, "askAutoStartPermission")
        // Tries the autostart intent first; if starting it throws, the fallback intent below is
        // tried, and a toast shows only after a launch that did not throw.
        try {
            requireActivity().startActivity(checkPermissionUseCase.createAutoStartIntent())
            Toast.makeText(
                requireContext().applicationContext,
                R.string.permissions_please_enable_autostart_permission, Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            DebugLogger.logError("Error", "Error", e)

            try {
                // createVivoPermissionIntent may return null, in which case nothing is launched
                // and no toast is shown.
                val intent = checkPermissionUseCase.createVivoPermissionIntent()
                if (intent != null) {
                    requireActivity().startActivity(intent)
                    Toast.makeText(
                        requireContext().applicationContext,
                        R.string.permissions_please_enable_autostart_permission, Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                DebugLogger.logError("Error", "Error", e)
            }
        }

        // Set even when both launches failed, so the next onResume still triggers a verify pass;
        // autoStartPermission records that this step was offered.
        isPermissionRequestPending = true
        appSettingsPreference.autoStartPermission = true
    }

    override fun askBasePermission() {
        DebugLogger.logDebug(TAG, "askBasePermission")
        requireContext().applicationContext.let { context ->
            @ColorInt val textColor = context.getColor(R.color.main)
            // ADDITIONAL_PERMISSIONS and BASE_PERMISSIONS are requested together in a single
            // PermissionX call.
            val permissions = CallPermissions.ADDITIONAL_PERMISSIONS.toList()
                .plus(CallPermissions.BASE_PERMISSIONS.toList())

            PermissionX
                .init(requireFragment())
                .permissions(permissions)
                .setDialogTintColor(textColor, textColor)
                .onExplainRequestReason { scope, deniedList, triggered ->
                    DebugLogger.logVerbose(
                        "CONTACTS",
                        "askContactsPermission: onExplainRequestReason: $deniedList"
                    )
                    // Only denied permissions outside the optional, skippable, non-required and
                    // additional groups justify a rationale dialog; if every denied one falls into
                    // those groups, no dialog is shown.
                    val filteredList = deniedList
                        .minus(CallPermissions.OPTIONAL_PERMISSIONS.toSet())
                        .minus(CallPermissions.SKIPPABLE_PERMISSIONS.toSet())
                        .minus(CallPermissions.NON_REQUIRED_PERMISSIONS.toSet())
                        .minus(CallPermissions.ADDITIONAL_PERMISSIONS.toSet())

                    if (filteredList.isNotEmpty()) {
                        val explainInvitation =
                            context.getString(R.string.give_all_permissions_description)
                        val allow = context.getString(R.string.ok)
                        val cansel = context.getString(R.string.cancel)
                        scope.showRequestReasonDialog(filteredList, explainInvitation, allow, cansel)
                    }
                }
                .onForwardToSettings { scope, deniedList ->
                    DebugLogger.logVerbose(
                        "CONTACTS",
                        "askContactsPermission: onForwardToSettings: $deniedList"
                    )
                    // Same filter as the rationale step, applied to the list PermissionX hands
                    // over for the settings dialog.
                    val filteredList = deniedList
                        .minus(CallPermissions.OPTIONAL_PERMISSIONS.toSet())
                        .minus(CallPermissions.SKIPPABLE_PERMISSIONS.toSet())
                        .minus(CallPermissions.NON_REQUIRED_PERMISSIONS.toSet())
                        .minus(CallPermissions.ADDITIONAL_PERMISSIONS.toSet())

                    if (filteredList.isNotEmpty()) {
                        val message = context.getString(R.string.allow_all_in_settings)
                        val settings = context.getString(R.string.permissions_action_allow)
                        val cancel = context.getString(R.string.permissions_action_deny)
                        scope.showForwardToSettingsDialog(filteredList, message, settings, cancel)
                    }
                }
                .request { allGranted, grantedList, _ ->
                    if (allGranted) {
                        DebugLogger.logDebug(
                            TAG,
                            "askBasePermission granted -> verifyPermissions"
                        )

                        // Runs the app component's sync before queuing the next verify pass.
                        App
                            .appComponent
                            .sync()

                        onVerifyPermissions.onNext(Unit)
                    } else {
                        DebugLogger.logDebug(
                            TAG,
                            "askBasePermission -> Denied some permission"
                        )

                        // A partial grant still continues the flow when all the required base
                        // permissions were granted.
                        if (isBasePermissionGranted(grantedList)) {
                            App
                                .appComponent
                                .sync()

                            onVerifyPermissions.onNext(Unit)
                        }
                    }
                }
        }
    }

    /**
     * Containment check. With required {A, B}, granted {A, B} or {A, B, X} (X from
     * ADDITIONAL_PERMISSIONS) return true, while {A} returns false.
     */
    private fun isBasePermissionGranted(grantedList: List<String>): Boolean {
        // The required set is BASE_PERMISSIONS minus the optional, skippable and non-required
        // groups; ADDITIONAL_PERMISSIONS takes no part in it.
        val allExceptCall = CallPermissions.BASE_PERMISSIONS.toSet()
            .minus(CallPermissions.OPTIONAL_PERMISSIONS.toSet())
            .minus(CallPermissions.SKIPPABLE_PERMISSIONS.toSet())
            .minus(CallPermissions.NON_REQUIRED_PERMISSIONS.toSet())
        return grantedList.toSet().containsAll(allExceptCall)
    }

    override fun askSpecialPermission() {
        DebugLogger.logDebug(TAG, "askSpecialPermission")
        // Any exception from opening the ROM-specific screen is only logged; the pending flag
        // below is still set, so onResume re-verifies.
        try {
            RomUtils.launchPermissionsIfSupported(requireActivity())
            Toast.makeText(
                requireContext().applicationContext,
                R.string.permissions_please_enable_permission_from_the_list, Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            DebugLogger.logError("Error", "Error", e)
        }

        isPermissionRequestPending = true
        appSettingsPreference.specialPermission = true
    }

    override fun attachView(view: PermissionView) {
        this.view = view
    }

    /**
     * Starts overlay watching in the draw-on-top delegate and subscribes the verify pipeline;
     * disposables are cleared only in onDestroy.
     */
    override fun onStart() {
        drawOnTopDelegate.watchOverlayPermissions()
        watchVerifyPermissionsRequest()
    }

    override fun onDestroy() {
        DebugLogger.logDebug(TAG, "onDestroy")
        drawOnTopDelegate.onDestroy()
        // clear() disposes the verify subscription but leaves the CompositeDisposable usable, so a
        // later onStart can subscribe again.
        disposables.clear()
    }

    override fun onPause() {
        DebugLogger.logDebug(TAG, "onPause")

        drawOnTopDelegate.onPause()
    }

    override fun onResume() {
        // Returning from a settings screen opened here verifies right away; otherwise verification
        // waits for the draw-on-top delegate to report overlay access through its callback.
        if (isPermissionRequestPending) {
            DebugLogger.logDebug(
                TAG,
                "onResume -> verifyPermissions"
            )
            onVerifyPermissions.onNext(Unit)
            isPermissionRequestPending = false
        } else {
            drawOnTopDelegate.watchOverlayPermissionGranted {
                onVerifyPermissions.onNext(Unit)
            }
        }
    }

    override fun notifyVerifyPermissions() {
        onVerifyPermissions.onNext(Unit)
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val apiVersion = Build.VERSION.SDK_INT
        // overlay permission request
        if (requestCode == 40312) {
            DebugLogger.logDebug(TAG, "onActivityResult : OVERLAY_PERMISSION")
            if (drawOnTopDelegate.isOverlayPermissionGranted()) {
                DebugLogger.logDebug(
                    TAG,
                    "onActivityResult : OVERLAY_PERMISSION : Got an overlay permission"
                )
                notifyVerifyPermissions()
            } else if (resultCode == Activity.RESULT_CANCELED) {
                DebugLogger.logDebug(TAG, "onActivityResult : OVERLAY_PERMISSION : Canceled")
                requireView().showSettingsScreen()
            }
        } else if (apiVersion >= Build.VERSION_CODES.Q && requestCode == 12321) {
            //call screening permissions
            if (resultCode == Activity.RESULT_OK) {
                // callerIdPermission stores the inverse of the role result: false after RESULT_OK,
                // true after any other result code.
                appSettingsPreference.callerIdPermission = false
                DebugLogger.logDebug(
                    TAG,
                    "CALL_SCREENING_PERMISSION : granted"
                )

                notifyVerifyPermissions()
            } else {
                appSettingsPreference.callerIdPermission = true
                DebugLogger.logDebug(
                    TAG,
                    "CALL_SCREENING_PERMISSION : not granted"
                )
                // On Android R and later, a declined role leads to the settings screen unless the
                // overlayPermission flag is already set; below R, the flow continues with a verify
                // pass.
                if (apiVersion >= Build.VERSION_CODES.R) {
                    if (appSettingsPreference.overlayPermission) {
                        notifyVerifyPermissions()
                    } else {
                        requireView().showSettingsScreen()
                    }
                } else {
                    notifyVerifyPermissions()
                }
            }
        }
    }

    /**
     * Runs exactly one branch per call, in priority order: call-screening role, overlay access,
     * base permissions, the two prompt checks, then the all-granted branch. Each later emission
     * re-runs it from the top, so steps already satisfied or flagged fall through to the next one.
     */
    private fun verifyPermissions() {
        DebugLogger.logDebug(TAG, "verifyPermissions")

        //call screening role
        if (!callScreeningRoleDelegate.isRoleRequestable()) {
            if (callScreeningRoleDelegate.requestCallScreeningRole(requireFragment())) {
                // The draw-on-top delegate is told to await a result only when the role request
                // reports that it was launched.
                drawOnTopDelegate.setAwaitingResult(true)
            }
        }
        //overlay permission
        else if (!drawOnTopDelegate.isOverlayPermissionGranted() && !appSettingsPreference.overlayPermission) {
            // The overlay step is skipped once the overlayPermission flag is set, even if access
            // is still missing; from Android R the in-app settings screen is shown instead of a
            // direct overlay request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireView().showSettingsScreen()
            } else {
                drawOnTopDelegate.requestOverlayPermission(requireFragment())
            }
        }
        //Base permission
        else if (!checkPermissionUseCase.hasCallPermissions() && !appSettingsPreference.basePermissionAsked) {
            // The flag is written before asking, so this path issues the base request at most
            // once; later passes skip to the next branch even if permissions stay denied.
            appSettingsPreference.basePermissionAsked = true
            askBasePermission()
        }
        else if (!checkPermissionUseCase.isRoleSettingsUnavailable()) {
            requireView().hidePermissionPrompt()
        }
        else if (!checkPermissionUseCase.isAutoStartUnsupported()) {
            requireView().showPermissionPrompt()
        }
        //All permissions granted
        else {
            // Both flags are set true here whether or not askAutoStartPermission or
            // askSpecialPermission ever ran.
            appSettingsPreference.autoStartPermission = true
            appSettingsPreference.specialPermission = true

            simCardManager.onPermissionsGranted()

            // Every pass that reaches this branch emits true again; a BehaviorSubject does not
            // suppress repeated values.
            permissionGrantedSubject.onNext(true)

            analyticsTracker.trackEvent("permission_granted")
        }
    }

    override fun detachView() {
        view = null
    }

    companion object {
        private const val TAG = "PermissionDelegate"
    }
}
