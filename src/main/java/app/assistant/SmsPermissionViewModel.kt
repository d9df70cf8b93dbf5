/*
 * Asks for the SMS permissions as one combined result and reacts to it. When granted, it enables
 * auto-save. When a rationale applies, the navigator explains and the request is retried.
 * Otherwise, the user setting is turned off. The dialog and navigator arrive through setters and
 * stay null until set; while null, their calls are skipped. The subscription joins the base
 * composite disposable so that it ends with the view model.
 */
package app.assistant

import ai.sync.base.ui.mvvm.BaseViewModel
import aftercall.di.SearchViewModel
import app.contact.actions.ContactActions
import analytics.EventSink
import app.context.di.UserStorage
import app.settings.workers.SettingsUpdater
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnIo
import dialog.fragment.DialogController
import permission.CallPermissions
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

class SmsPermissionViewModel(
    private val updateSettingsUseCase: SettingsUpdater,
    private val afterCallViewModel: SearchViewModel,
    private val userSettings: UserStorage,
    private val rxPermissions: RxPermissions,
    private val analyticsTracker: EventSink
) : BaseViewModel(), AfterCallPermissionContract {

    private var navigator: ContactActions? = null

    private var dialog: DialogController? = null

    /**
     * requestEachCombined emits a single Permission for the whole SMS set, which counts as granted
     * only if every permission in it was granted.
     */
    override fun requestSmsPermission() {
        val disposable = rxPermissions
            .requestEachCombined(
                *CallPermissions.smsPermissions
            )
            .subscribeObservableOnIo()
            .observeOnMainObservable()
            .subscribe(::handlePermissionResult)

        addToCompositeDisposable(disposable)
    }


    private fun handlePermissionResult(permissionResult: Permission) {
        if (permissionResult.granted) {
            updateSettingsUseCase.setAutoSaveEnabled(true)
            dialog?.show()
            dialog?.dismiss()
            afterCallViewModel.hideKeyboard()
        } else if (permissionResult.shouldShowRequestPermissionRationale) {
            // denied, but a rationale may still be shown before asking again
            navigator?.showSmsPermissionRationale(object : Function1<Boolean, Unit> {
                override fun invoke(granted: Boolean) {
                    if (granted) {
                        // Each accepted rationale starts a fresh request, so the user can be asked
                        // repeatedly.
                        this@SmsPermissionViewModel.requestSmsPermission()
                    }
                }
            })
        } else {
            // This branch is reached when the permission is denied and no rationale applies, which
            // Android reports once the user has chosen not to be asked again.
            userSettings.setActive(false)
            dialog?.dismiss()
            afterCallViewModel.hideKeyboard()
        }
    }

    override fun setDialog(dialog: DialogController?) {
        this.dialog = dialog
    }

    fun getNavigator(): ContactActions? = navigator

    fun getDialog(): DialogController? = dialog

    override fun setNavigator(navigator: ContactActions?) {
        this.navigator = navigator
    }


}
