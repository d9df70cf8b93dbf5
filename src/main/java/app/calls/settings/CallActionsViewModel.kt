/*
 * Backs the call-actions screen by reading message texts and link options from
 * AssistantMessageManager and writing changes through SettingsUpdater. A BehaviorSubject holds the
 * current pair of enabled flags and is seeded in init, so it has a value from construction on.
 * Each switch emits a new pair that changes one flag and copies the other from the previous pair.
 * Turning a call type on first requests call permissions and records the status only when they are
 * granted, while turning it off needs no permission. The business-card link option is stored only
 * when the user's business card is published.
 */
package app.calls.settings

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.calls.businesscard.data.Mode
import analytics.AnalyticsTracker
import app.assistant.AssistantMessageManager
import app.businesscard5.BusinessCardReader
import app.settings.workers.SettingsUpdater
import app.settings.workers.SettingsUpdater.SettingsLinkOption
import app.ui.navigation.FragmentNavigator
import app.util2.observeOnMainSingle
import app.util2.subscribeSingleOnIo
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import permission.CallPermissions

class CallActionsViewModel(
    private val updateSettingsUseCase: SettingsUpdater,
    private val analyticsTracker: AnalyticsTracker,
    private val assistantMessageUseCase: AssistantMessageManager,
    private val getBusinessCardUseCase: BusinessCardReader,
) : BaseViewModel(),
    CallActionsContract {

    /**
     * Selects which of the paired settings an operation touches: ANSWERED maps to the greeting
     * message and link option, MISSED to the follow-up message and call-back link option.
     */
    enum class CallType {
        ANSWERED,
        MISSED,
    }

    /**
     * Both flags are nullable and are copied unchanged when the other call type is switched, so a
     * null stays null until its own type is switched.
     */
    data class MessagesEnabled(
        val afterAnswered: Boolean?,
        val afterMissed: Boolean?,
    )

    private val messagesEnabledSubject: BehaviorSubject<MessagesEnabled> = BehaviorSubject.create()
    /**
     * Both names refer to the same subject, so values emitted through messagesEnabledSubject reach
     * subscribers of the returned stream.
     */
    private val messagesEnabledStream: BehaviorSubject<MessagesEnabled> = messagesEnabledSubject

    /**
     * afterAnswered is seeded from isAutoReplyEnabled and afterMissed from isCallerIdEnabled; this
     * first emission keeps the !! in getCurrentMessagesEnabled from throwing.
     */
    init {
        messagesEnabledStream.onNext(
            MessagesEnabled(
                assistantMessageUseCase.isAutoReplyEnabled,
                assistantMessageUseCase.isCallerIdEnabled,
            ),
        )
    }

    override fun getAnsweredMessageText(): String = assistantMessageUseCase.afterFirstAnsweredMessage

    override fun getMissedMessageText(): String = assistantMessageUseCase.afterFirstMissedMessage

    override fun getCallOption(callType: CallType): SettingsLinkOption {
        // The when is exhaustive over the enum, so adding a CallType value forces a new branch
        // here and in the other when expressions.
        return when (callType) {
            CallType.ANSWERED -> assistantMessageUseCase.firstAnsweredLinkType
            CallType.MISSED -> assistantMessageUseCase.firstMissedLinkType
        }
    }

    /**
     * Returning the subject itself satisfies the contract's Observable type, and a new subscriber
     * receives the latest pair immediately.
     */
    override fun getMessagesEnabledStream(): BehaviorSubject<MessagesEnabled> = messagesEnabledStream

    override fun toggleCallOption(
        callType: CallType,
        option: SettingsLinkOption,
    ): Single<Boolean> {
        return if (option == SettingsLinkOption.BUSINESS_CARD_LINK) {
            // The setting is written inside map, so nothing is stored until the caller subscribes
            // to the returned Single.
            observeBusinessCardPublished().map { isAvailable ->
                enableOptionIfAvailable(callType, option, isAvailable)
            }
        } else {
            // Other options are written at call time, before any subscription, and the Single only
            // reports success.
            when (callType) {
                CallType.ANSWERED -> updateSettingsUseCase.setLinkOption(option)
                CallType.MISSED -> updateSettingsUseCase.setCallBackLinkOption(option)
            }
            Single.just(true)
        }
    }

    override fun setCallMessageText(
        type: CallType,
        text: String,
    ) {
        when (type) {
            CallType.ANSWERED -> updateSettingsUseCase.setGreetingMessage(text)
            CallType.MISSED -> updateSettingsUseCase.setFollowUpMessage(text)
        }
    }

    override fun requestCallActionChange(
        isAuto: Boolean,
        rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions,
        navigation: FragmentNavigator,
        type: CallType,
    ) {
        // Switching off needs no permission, so the status is stored at once; for example, with
        // the current pair (true, true) and type MISSED, the emitted pair is (true, false).
        if (!isAuto) {
            updateSettingsUseCase.updateCallStatus(Pair(type, false))
            messagesEnabledSubject.onNext(
                MessagesEnabled(
                    if (type == CallType.ANSWERED) {
                        false
                    } else {
                        // The unchanged flag is read before the new pair is emitted, so it comes
                        // from the previous pair.
                        getCurrentMessagesEnabled().afterAnswered
                    },
                    if (type == CallType.MISSED) {
                        false
                    } else {
                        getCurrentMessagesEnabled().afterMissed
                    },
                ),
            )
        } else {
            val requiredPermissions = CallPermissions.requiredPermissions()
            // requestEachCombined emits one combined Permission for all required permissions, and
            // singleOrError turns that into a Single.
            val grantCallPermission =
                rxPermissions.requestEachCombined(*requiredPermissions).singleOrError()
                    .subscribeSingleOnIo()
                    .observeOnMainSingle()
                    .subscribe { permission ->
                        permission.apply {
                            if (granted) {
                                updateSettingsUseCase.updateCallStatus(Pair(type, true))

                                messagesEnabledSubject.onNext(
                                    MessagesEnabled(
                                        if (type == CallType.ANSWERED) {
                                            true
                                        } else {
                                            getCurrentMessagesEnabled().afterAnswered
                                        },
                                        if (type == CallType.MISSED) {
                                            true
                                        } else {
                                            getCurrentMessagesEnabled().afterMissed
                                        },
                                    ),
                                )
                            } else {
                                // A denial emits false for this type but does not call
                                // updateCallStatus, so the stored status keeps its earlier value.
                                messagesEnabledSubject.onNext(
                                    MessagesEnabled(
                                        if (type == CallType.ANSWERED) {
                                            false
                                        } else {
                                            getCurrentMessagesEnabled().afterAnswered
                                        },
                                        if (type == CallType.MISSED) {
                                            false
                                        } else {
                                            getCurrentMessagesEnabled().afterMissed
                                        },
                                    ),
                                )
                                // When no rationale should be shown after a denial, the system
                                // will not ask again, so the screen calls
                                // navigation.showInterstitial instead.
                                if (!shouldShowRequestPermissionRationale) {
                                    navigation.showInterstitial()
                                }
                            }
                        }
                    }
            // Registering the subscription ties it to the view model's lifetime, so a result
            // arriving after disposal is not delivered.
            addToCompositeDisposable(grantCallPermission)
        }
    }

    fun getCurrentMessagesEnabled(): MessagesEnabled {
        // The !! relies on the init seed; the subject has held a value since construction.
        return messagesEnabledSubject.value!!
    }

    /**
     * Returns true and stores the option for the chosen call type only when isAvailable is true;
     * otherwise it stores nothing and returns false.
     */
    private fun enableOptionIfAvailable(
        callType: CallType,
        option: SettingsLinkOption,
        isAvailable: Boolean,
    ) = if (isAvailable) {
        when (callType) {
            CallType.ANSWERED -> updateSettingsUseCase.setLinkOption(option)
            CallType.MISSED -> updateSettingsUseCase.setCallBackLinkOption(option)
        }
        true
    } else {
        false
    }

    /**
     * A missing card gives null, which is not PUBLISH, so the result is false; a present card
     * counts only when its mode equals Mode.PUBLISH.
     */
    private fun observeBusinessCardPublished() =
        getBusinessCardUseCase.observeBusinessCard().map { card ->
            card.toNullable()?.mode == Mode.PUBLISH
        }
}
