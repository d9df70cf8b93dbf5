/*
 * Declares what a call-actions screen needs from its view model. It reads message texts and link
 * options per call type, exposes a stream of enabled flags, changes options and texts, and
 * switches a call type's automatic action, which may involve runtime permissions.
 */
package app.calls.settings

import app.calls.settings.CallActionsViewModel.CallType
import app.calls.settings.CallActionsViewModel.MessagesEnabled
import app.settings.workers.SettingsUpdater.SettingsLinkOption
import app.ui.navigation.FragmentNavigator
import io.reactivex.Observable
import io.reactivex.Single

interface CallActionsContract {
    fun getAnsweredMessageText(): String

    fun getMissedMessageText(): String

    fun getCallOption(callType: CallType): SettingsLinkOption

    fun getMessagesEnabledStream(): Observable<MessagesEnabled>

    /**
     * In the implementation below, the emitted Boolean reports whether the option was stored;
     * false means it was refused.
     */
    fun toggleCallOption(
        callType: CallType,
        option: SettingsLinkOption,
    ): Single<Boolean>

    fun setCallMessageText(
        type: CallType,
        text: String,
    )

    fun requestCallActionChange(
        isAuto: Boolean,
        rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions,
        navigation: FragmentNavigator,
        type: CallType,
    )
}
