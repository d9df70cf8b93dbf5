/*
 * Backs the assistant settings screen by reading current values from AssistantMessageManager and
 * writing changes through SettingsUpdater. Only the enabled flag is held locally, in a
 * BehaviorSubject seeded at construction, so the screen sees later toggles. The business-card link
 * option is saved only when BusinessCardReader reports a published card. Enabling the assistant
 * first requests the required call permissions.
 */
package assistant.settings

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.calls.businesscard.data.Mode
import app.businesscard5.BusinessCardReader
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import app.assistant.AssistantMessageManager
import app.ui.navigation.FragmentNavigator
import permission.CallPermissions
import app.util2.observeOnMain
import app.util2.subscribeOnIo
import com.tbruyelle.rxpermissions2.RxPermissions
import app.settings.workers.CallerIdOption
import app.settings.workers.SettingsUpdater

class AssistantSettingsViewModelImpl(
    private val updateSettingsUseCase: SettingsUpdater,
    private val assistantMessageUseCase: AssistantMessageManager,
    private val getBusinessCardUseCase: BusinessCardReader
) : BaseViewModel(), AssistantSettingsViewModel {

    private val enabledSubject = BehaviorSubject.createDefault(assistantMessageUseCase.isAssistantEnabled)

    override var messageText: String
        get() = assistantMessageUseCase.missedCallMessage
        set(value) {
            // Only the setter goes through SettingsUpdater. The getter reads from
            // AssistantMessageManager, so a read right after a write returns whatever that manager
            // reports.
            updateSettingsUseCase.setSignature(value)
        }

    override val assistantEnabled: BehaviorSubject<Boolean> = enabledSubject

    override var category: CallerIdOption
        get() = assistantMessageUseCase.assistantMode
        set(value) = updateSettingsUseCase.setCountryCode(value.code)

    override val messageLinkOption: SettingsUpdater.SettingsLinkOption
        get() = assistantMessageUseCase.notFirstMissedLinkType

    private fun businessCardPublished(): Single<Boolean> = getBusinessCardUseCase.observeBusinessCard()
        .map { businessCard -> businessCard.toNullable()?.mode == Mode.PUBLISH }

    /**
     * Returns true when the option was saved. For example, BUSINESS_CARD_LINK with an unpublished
     * card returns false and leaves the stored option unchanged, while any other option is saved
     * straight away and returns true.
     */
    override fun trySetMessageLinkOption(option: SettingsUpdater.SettingsLinkOption): Single<Boolean> {
        return if (option == SettingsUpdater.SettingsLinkOption.BUSINESS_CARD_LINK) {
            businessCardPublished().map { available ->
                if (available) {
                    updateSettingsUseCase.setShowCallerId(option)
                    true
                } else false
            }
        } else {
            updateSettingsUseCase.setShowCallerId(option)
            Single.just(true)
        }
    }

    override fun setAssistantEnabled(enabled: Boolean, rxPermissions: RxPermissions, navigation: FragmentNavigator) {
        if (!enabled) {
            // Disabling needs no permission, so it is saved and emitted immediately.
            updateSettingsUseCase.setNotificationsEnabled(false)
            enabledSubject.onNext(false)
        } else {
            // requestEachCombined merges the results for all required permissions into one value,
            // which singleOrError turns into a Single.
            rxPermissions.requestEachCombined(*CallPermissions.requiredPermissions())
                .singleOrError()
                .observeOnMain()
                .subscribe { result ->
                    if (result.granted) {
                        updateSettingsUseCase.setNotificationsEnabled(true)
                        enabledSubject.onNext(true)
                    } else {
                        // Emitting false lets the fragment uncheck the switch it already turned
                        // on.
                        enabledSubject.onNext(false)
                        // A false rationale after a denial means the system will not show the
                        // permission dialog again, so an interstitial is shown instead.
                        if (!result.shouldShowRequestPermissionRationale) {
                            navigation.showInterstitial()
                        }
                    }
                }.addToCompositeDisposable()
        }
    }
}
