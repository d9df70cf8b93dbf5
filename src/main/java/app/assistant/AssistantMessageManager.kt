/*
 * Builds the automatic SMS texts sent after calls and decides whether the assistant applies to a
 * caller. Every setting is read fresh from the local settings repository on each access.
 * buildGreetingMessage picks a template and link option by MessageType, then appends one of three
 * things: a business card link for the current workspace, a callback link fetched from the
 * callback API (also stored as a missed-call record), or nothing. Last, it adds a share note for
 * limited subscriptions. migrateSettingsIfNeeded converts older message settings into
 * SettingsUpdater calls, then chooses link options from whether the workspace business card is
 * published.
 */
package app.assistant

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import ai.sync.calls.assistant.data.missed_call.MissedCallLocalDTO
import ai.sync.calls.businesscard.data.Mode
import ai.sync.fullreport.purchases.IBillingManager
import analytics.AnalyticsTracker
import android.content.Context
import app.settings.workers.CallerIdOption
import app.settings.workers.SettingsUpdater
import app.settings.workers.SettingsUpdater.SettingsLinkOption
import app.businesscard2.BusinessCard
import app.businesscard2.getCardUrl
import app.callback.api.CallbackApi
import app.callback.api.CallbackRemoteDTO
import app.callback.api.CallbackResponseRemoteDTO
import app.callerid.CallerIdFacade
import app.calls.settings.CallActionsViewModel.CallType
import app.businesscard3.BusinessCardRepositoryImpl
import contacts2.DeviceContact
import app.devicecontacts.DeviceContactRepository
import io.reactivex.Completable
import io.reactivex.Single
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import accountsettings2.LocalSettingsRepository
import app.log.DebugLog
import app.missedcall.data.MissedCallDao
import com.gojuno.koptional.Optional
import app.util2.PhoneFormatter
import app.navigation.ScreenKey
import app.account2.getShareText
import app.context.di.UserStorage
import app.workspace2.WorkspacePreferences
import workspace.observeCurrentWorkspaceId

class AssistantMessageManager @Inject constructor(
    private val context: Context,
    private val localBusinessCardRepository: BusinessCardRepositoryImpl,
    private val userSettingsRepository: LocalSettingsRepository,
    private val deviceContactRepository: DeviceContactRepository,
    private val assistantDisableCallerUseCase: CallerIdFacade,
    private val phoneNumberHelper: PhoneFormatter,
    private val billingManager: IBillingManager,
    private val assistantApi: CallbackApi,
    private val userSettings: UserStorage,
    private val missedCallDAO: MissedCallDao,
    private val updateSettingsUseCase: SettingsUpdater,
    private val analyticsTracker: AnalyticsTracker,
    private val workspaceManager: WorkspacePreferences
){
    /**
     * Each of the three link getters re-reads the stored server value on every access. When
     * nothing is stored, both missed-call types default to the schedule-call link and the first
     * answered message defaults to no link.
     */
    val firstMissedLinkType
        get() = userSettingsRepository.getFirstCallMissedMessageLinkOption()
            ?.let { SettingsLinkOption.factory.fromServerValue(it) }
            ?: SettingsLinkOption.SCHEDULE_CALL_LINK

    val firstAnsweredLinkType
        get() = userSettingsRepository.getFirstCallAnsweredMessageLinkOption()
            ?.let { SettingsLinkOption.factory.fromServerValue(it) }
            ?: SettingsLinkOption.DO_NOT_INCLUDE_LINK

    val notFirstMissedLinkType
        get() = userSettingsRepository.getMissedCallMessageLinkOption()
            ?.let { SettingsLinkOption.factory.fromServerValue(it) }
            ?: SettingsLinkOption.SCHEDULE_CALL_LINK

    val assistantMode: CallerIdOption
        get() = CallerIdOption.factory.fromCode(userSettingsRepository.getAssistantAvailableCategory())

    /**
     * The message getters fall back to the bundled default string when the stored text is null, so
     * callers always get a non-null template.
     */
    val missedCallMessage: String
        get() = userSettingsRepository.getMissedCallMessageNew()
            ?: StringResources.getString(context, R.string.default_missed_call_message)

    val afterFirstMissedMessage: String
        get() = userSettingsRepository.getAfterFirstSmsMessageValue()
            ?: StringResources.getString(context, R.string.default_after_first_missed_call_message)

    val afterFirstAnsweredMessage: String
        get() = userSettingsRepository.getFirstCallAnsweredMessage()
            ?: StringResources.getString(context, R.string.default_after_first_answered_call_message)

    val isAssistantEnabled: Boolean
        get() = userSettingsRepository.isAssistantAvailable()

    val isCallerIdEnabled: Boolean
        get() = userSettingsRepository.isFirstCallMissedMessageEnabled()

    val isAutoReplyEnabled: Boolean
        get() = userSettingsRepository.isFirstCallAnsweredMessageEnabled()

    val isAnyAssistantFeatureEnabled: Boolean
        get() {
            return isAssistantEnabled || isCallerIdEnabled || isAutoReplyEnabled
        }

    enum class MessageType {
        FirstMissed,
        FirstAnswered,
        NotFirstMissed,
    }

    /**
     * A contact counts as enabled here when isIdZero() is true. isAssistantApplicable uses this
     * and its negation to split the contacts-only and unknown-only modes.
     */
    private fun isEnabled(contact: DeviceContact): Boolean {
        return contact.isIdZero()
    }

    private fun isNotEnabled(contact: DeviceContact): Boolean {
        return !isEnabled(contact)
    }

    /**
     * Resolves to false when the assistant is off. Otherwise the mode filter runs first: AllOption
     * always passes, ContactsOnlyOption passes when the looked-up contact's isIdZero() is false,
     * and UnknownOnlyOption passes when it is true. A passing number is then formatted for display
     * and checked with the caller-id facade, and the result is true only when it is not blocked.
     */
    fun isAssistantApplicable(phoneNumber: String): Single<Boolean> {
        return if (isAssistantEnabled) {
            when (assistantMode) {
                CallerIdOption.AllOption -> {
                    Single.just(true)
                }

                CallerIdOption.ContactsOnlyOption -> {
                    deviceContactRepository.getDeviceContact(phoneNumber)
                        .map { isNotEnabled(it) }
                }

                CallerIdOption.UnknownOnlyOption -> {
                    deviceContactRepository.getDeviceContact(phoneNumber)
                        .map { isEnabled(it) }
                }
            }.flatMap { enabled ->
                if (enabled) {
                    val number =
                        phoneNumberHelper.formatForDisplay(phoneNumber)

                    assistantDisableCallerUseCase.isNumberBlocked(number).map { !it }
                } else {
                    Single.just(false)
                }
            }
        } else {
            Single.just(false)
        }
    }

    /**
     * The migration flag is read at subscription time inside fromCallable. It is cleared only
     * after updateMessageSettings completes, so an error leaves it set and the migration runs
     * again on the next call.
     */
    fun migrateSettingsIfNeeded(): Completable {
        return Single.fromCallable { isNeedMigrate() }
            .flatMapCompletable { isNeedMigrate ->
                if (isNeedMigrate) {
                    updateMessageSettings().doOnComplete { clearMigrationFlag() }
                } else {
                    Completable.complete()
                }
            }
    }

    private fun isNeedMigrate(): Boolean {
        return userSettingsRepository.isNeedMigrateToAutoMessages()
    }

    private fun clearMigrationFlag() {
        userSettingsRepository.setNeedMigrateToAutoMessages(false)
    }

    /**
     * migrateMessageSettings runs first. Only after it finishes is the current workspace's
     * business card looked up, reduced to whether it is in PUBLISH mode, and passed to
     * applyLinkOption; the emitted value itself is discarded.
     */
    fun updateMessageSettings(): Completable {
        return Completable.fromCallable { migrateMessageSettings() }
            .andThen(
                observeCurrentWorkspaceId(workspaceManager)
                    .flatMap { lookupBusinessCardForMessage(it) }
                    .map { isPublishedBusinessCard(it) }
                    .map { applyLinkOption(it) }
                    .ignoreElement()
            )
    }

    private fun migrateMessageSettings() {
        val oldMissedCallMessage = userSettingsRepository.getMissedCallMessage()
        // Only the prefix is compared, so an old message that begins with this sentence and has
        // extra text after it still counts as the default.
        val previousLink =
            "Sorry, I can't talk now. Please tap the link and select the best time for me to call you back."
        DebugLog.log(ScreenKey.SETTINGS, { "oldMissedCallMessage $oldMissedCallMessage" })
        DebugLog.log(
            ScreenKey.SETTINGS, { "defaultOldMissedCallMessage $previousLink" }
        )

        // A null stored message counts as unchanged, which is why the !! in the signature step is
        // reached only with a non-null value.
        val isMissedCallMessageNotChanged =
            oldMissedCallMessage?.startsWith(previousLink) ?: true

        // The old greeting counts as unchanged while it keeps the default prefix and suffix.
        val oldGreetingMessage = userSettingsRepository.getAfterFirstSmsMessage()
        // A null greeting yields true, so nothing is migrated for it and the !! in the greeting
        // step never sees null.
        val isGreetingMessageNotChanged = oldGreetingMessage.run {
            val defaultGreetingMessage = "Thank you for choosing"
            val previousLink = "To receive more details please click here"
            this?.startsWith(defaultGreetingMessage) ?: true && this?.endsWith(previousLink) ?: true
        }

        DebugLog.log(ScreenKey.SETTINGS, { "isMissedCallMessageNotChanged $isMissedCallMessageNotChanged" })

        // Signature migration
        if (!isMissedCallMessageNotChanged) {
            // A customised old message becomes both the signature and the follow-up message.
            // Otherwise only the follow-up is reset to the bundled default and the signature is
            // left untouched.
            updateSettingsUseCase.setSignature(oldMissedCallMessage!!)
            updateSettingsUseCase.setFollowUpMessage(oldMissedCallMessage)
        } else {
            val defaultMessage = StringResources.getString(context, R.string.default_missed_call_message)
            updateSettingsUseCase.setFollowUpMessage(defaultMessage)
        }

        // Greeting message migration
        if (!isGreetingMessageNotChanged) {
            updateSettingsUseCase.setGreetingMessage(oldGreetingMessage!!)
        }

        // Other flags migration
        val isAssistantEnabled = userSettingsRepository.isAssistantAvailable()
        // The old assistant flag drives both notifications and the missed-call status, while the
        // answered-call status follows the business card flag.
        updateSettingsUseCase.setNotificationsEnabled(isAssistantEnabled)
        updateSettingsUseCase.updateCallStatus(Pair(CallType.MISSED, isAssistantEnabled))
        val isBusinessCardEnabled = userSettingsRepository.isBusinessCardAvailable()
        updateSettingsUseCase.updateCallStatus(Pair(CallType.ANSWERED, isBusinessCardEnabled))
    }

    /**
     * Pairs each MessageType with its text and link option. FirstMissed uses the
     * after-first-missed text, FirstAnswered uses the answered text, and NotFirstMissed uses the
     * regular missed-call text.
     */
    private fun resolveTemplatePair(
        messageType: MessageType,
    ): Pair<String, SettingsLinkOption> {
        return when (messageType) {
            MessageType.FirstMissed -> Pair(afterFirstMissedMessage, firstMissedLinkType)
            MessageType.FirstAnswered -> Pair(afterFirstAnsweredMessage, firstAnsweredLinkType)
            MessageType.NotFirstMissed -> Pair(missedCallMessage, notFirstMissedLinkType)
        }
    }

    /**
     * The template is resolved inside fromCallable, so settings are read when the Single is
     * subscribed. The subscription note goes after any link: for example, "Hi" with a schedule
     * link on a limited plan becomes "Hi", a newline, the link line, a newline and the share text.
     */
    fun buildGreetingMessage(messageType: MessageType, phoneNumber: String): Single<String> =
        Single.fromCallable { resolveTemplatePair(messageType) }
            .flatMap { (rawMessage, linkType) ->
                buildAutomaticMessage(messageType, phoneNumber, Pair(rawMessage, linkType))
            }
            .map { appendLimitedSubscriptionNote(it) }

    /**
     * Both analytics events are sent before any link is requested, so they are recorded even when
     * the callback request or card lookup later fails.
     */
    private fun buildAutomaticMessage(
        messageType: MessageType,
        phoneNumber: String,
        templatePair: Pair<String, SettingsLinkOption>,
    ): Single<String> {
        val baseMessage = templatePair.first
        val linkType = templatePair.second
        if (linkType == SettingsLinkOption.BUSINESS_CARD_LINK) {
            analyticsTracker.trackEventWithValue(
                "business_card_send",
                null,
                mapOf("type" to "automatic")
            )
        }
        analyticsTracker.apply {
            val messageTypeName = when (messageType) {
                MessageType.FirstMissed -> "greeting_message_missed_call"
                MessageType.FirstAnswered -> "greeting_message_answered"
                MessageType.NotFirstMissed -> "missed_calls"
            }
            val linkTypeName = when (linkType) {
                SettingsLinkOption.BUSINESS_CARD_LINK -> "business_card"
                SettingsLinkOption.SCHEDULE_CALL_LINK -> "schedule_a_call"
                SettingsLinkOption.DO_NOT_INCLUDE_LINK -> "without_link"
            }
            val userTypeName = if (billingManager.isPaidUser()) "paid" else "free"
            trackEventWithValue(
                "send_automatic_message",
                null,
                mapOf(
                    "type" to messageTypeName,
                    "link_type" to linkTypeName,
                    "user_type" to userTypeName,
                )
            )
        }
        // The schedule-call branch calls the callback API and stores a missed-call record as a
        // side effect. The no-link branch returns the template unchanged.
        return when (linkType) {
            SettingsLinkOption.BUSINESS_CARD_LINK -> {
                observeCurrentWorkspaceId(workspaceManager)
                    .flatMap { lookupBusinessCardForMessage(it) }
                    .map { appendBusinessCardLink(it, baseMessage) }
            }

            SettingsLinkOption.SCHEDULE_CALL_LINK -> {
                requestCallbackLink(phoneNumber)
                    .map { appendAssistantLink(baseMessage, it) }
            }

            SettingsLinkOption.DO_NOT_INCLUDE_LINK -> {
                Single.just(baseMessage)
            }
        }
    }

    private fun lookupBusinessCardForMessage(workspaceId: String) =
        localBusinessCardRepository.observeBusinessCard(workspaceId)

    private fun appendBusinessCardLink(
        businessCard: Optional<BusinessCard>,
        baseMessage: String,
    ): String {
        // A missing card leaves the URL empty, so the link line is still appended with an empty
        // value in the format string.
        val cardUrl = businessCard.toNullable()?.let { it.getCardUrl() } ?: ""

        return baseMessage + "\n" + StringResources.getString(
            context,
            R.string.business_card_link_message,
            cardUrl
        )
    }

    private fun appendAssistantLink(baseMessage: String, link: String): String {
        return baseMessage + "\n" + StringResources.getString(context, R.string.assistant_link_message, link)
    }

    /**
     * Leaves the message unchanged unless the billing manager reports a limited subscription. In
     * that case the share text goes on a new line at the end.
     */
    private fun appendLimitedSubscriptionNote(message: String): String {
        val subscriptionTail = getLimitedSubscriptionTail()
        return subscriptionTail?.let { "$message\n$it" } ?: message
    }

    private fun getLimitedSubscriptionTail(): String? {
        return if (billingManager.isLimitedSubscription()) getShareText(context) else null
    }

    /**
     * The parameter is shadowed by its display-formatted form, and that formatted number goes into
     * both the request and the saved missed-call record. The time zone offset is sent in minutes.
     */
    private fun requestCallbackLink(userNumber: String): Single<String> {
        val userNumber = phoneNumberHelper.formatForDisplay(userNumber)

        val callbackRemoteDTO = CallbackRemoteDTO(
            userNumber,
            phonePhoneOffset(),
            StringResources.getString(context, R.string.assistant_message),
        )

        // saveCallbackLink runs inside map, so a missed-call row is inserted only when the API
        // call succeeds, once per successful request. A null token is replaced by an empty string.
        return assistantApi.requestCallback(userSettings.sessionId, callbackRemoteDTO)
            .map { callbackResponse ->
                val baseUrl = "https://callback.example/assistant/"
                saveCallbackLink(userNumber, callbackResponse)
                baseUrl + callbackResponse.callbackToken.orEmpty()
            }
    }

    /**
     * The current offset includes daylight saving. For example, +05:30 is 19,800,000 ms, giving 330 minutes;
     * zones west of UTC give negative values.
     */
    private fun phonePhoneOffset() = TimeUnit.MILLISECONDS
        .toMinutes(TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong())
        .toInt()

    /**
     * Rebuilds the same link that requestCallbackLink returns and records it against the formatted
     * number with the current time.
     */
    private fun saveCallbackLink(
        formattedNumber: String,
        callbackRemoteDTO: CallbackResponseRemoteDTO,
    ) {
        val baseUrl = "https://callback.example/assistant/"
        val callbackLink = baseUrl + callbackRemoteDTO.callbackToken.orEmpty()

        missedCallDAO.insert(
            MissedCallLocalDTO(
                phoneNumber = formattedNumber,
                time = System.currentTimeMillis(),
                callbackUrl = callbackLink
            )
        )
    }

    /**
     * An absent card gives null, which never equals PUBLISH, so it counts as unpublished.
     */
    private fun isPublishedBusinessCard(businessCard: Optional<BusinessCard>): Boolean {
        return businessCard.toNullable()?.mode == Mode.PUBLISH
    }

    /**
     * Business card links are chosen only when the card is published and the stored business card
     * setting is also on. Otherwise caller id and callback fall back to scheduling a call, and the
     * general link option falls back to no link.
     */
    private fun applyLinkOption(businessCardAvailable: Boolean) {
        if (businessCardAvailable && userSettingsRepository.isBusinessCardAvailable()) {
            updateSettingsUseCase.setShowCallerId(SettingsLinkOption.BUSINESS_CARD_LINK)
            updateSettingsUseCase.setCallBackLinkOption(SettingsLinkOption.BUSINESS_CARD_LINK)
            updateSettingsUseCase.setLinkOption(SettingsLinkOption.BUSINESS_CARD_LINK)
        } else {
            updateSettingsUseCase.setShowCallerId(SettingsLinkOption.SCHEDULE_CALL_LINK)
            updateSettingsUseCase.setLinkOption(SettingsLinkOption.DO_NOT_INCLUDE_LINK)
            updateSettingsUseCase.setCallBackLinkOption(SettingsLinkOption.SCHEDULE_CALL_LINK)
        }
    }

    /**
     * Unlike applyLinkOption, this switches all three options to business card links with no card
     * check, and it also turns on auto save.
     */
    fun enableBusinessCardLink() {
        updateSettingsUseCase.setAutoSaveEnabled(true)
        updateSettingsUseCase.setShowCallerId(SettingsLinkOption.BUSINESS_CARD_LINK)
        updateSettingsUseCase.setLinkOption(SettingsLinkOption.BUSINESS_CARD_LINK)
        updateSettingsUseCase.setCallBackLinkOption(SettingsLinkOption.BUSINESS_CARD_LINK)
    }
}
