/*
 * Contract between the assistant settings screen and its state. It exposes the enabled state as a
 * stream, readable and writable settings, and a link-option setter that reports through a Single
 * whether the option was saved.
 */
package assistant.settings

import io.reactivex.Observable
import io.reactivex.Single
import app.ui.navigation.FragmentNavigator
import com.tbruyelle.rxpermissions2.RxPermissions
import app.settings.workers.CallerIdOption
import app.settings.workers.SettingsUpdater

interface AssistantSettingsViewModel {

    val assistantEnabled: Observable<Boolean>
    var messageText: String
    var category: CallerIdOption

    fun trySetMessageLinkOption(option: SettingsUpdater.SettingsLinkOption): Single<Boolean>
    val messageLinkOption: SettingsUpdater.SettingsLinkOption

    fun setAssistantEnabled(enabled: Boolean, rxPermissions: RxPermissions, navigation: FragmentNavigator)
}
