/*
 * Keeps account settings on the device in two SharedPreferences stores and moves them to and from
 * a server API. saveSettingsLocally spreads a UserSettingsDTO across the setters, and
 * observeSettings gathers the same keys back into a DTO, so each DTO field must map to the same
 * key in both directions. Flags, language, export account and counters go to the private file
 * named by a string resource. Message texts and link options go to generalPrefs. The
 * disabled-caller list is held by DisableCallerStore, and server calls carry the session id from
 * UserStorage.
 */
package accountsettings2

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.menu.settings.data.SimCardStateConverter
import accountsettings2.UserSettingsDC as UserSettings
import ai.sync.calls.phonebook.SystemContactsAccountConverter
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit
import app.assistant2.DisableCallerStore
import app.contacts.device.SystemContactsAccount
import app.context.di.UserStorage
import app.log.LogCategory.LOCALIZE
import app.log.log
import app.navigation.ScreenKey.SETTINGS
import app.sim.SimCardState
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The overriding members are disabledCallers, deviceSettings, the two enabled flags and language;
 * the rest is used directly by callers of this class.
 */
class LocalSettingsRepository(
    context: Context,
    private val accountConverter: SystemContactsAccountConverter,
    private val userSettingsApi: AccountSettingsApi,
    private val userSettings: UserStorage,
    private val assistantDisableCallerRepository: DisableCallerStore,
    private val generalPrefs: SharedPreferences,
    private val simCardIdConverter: SimCardStateConverter
) : AccountSettingsView {


    /**
     * Opened in MODE_PRIVATE under the name in R.string.user_preference_file_key, so changing that
     * resource leaves every value stored here unread.
     */
    private val sharedPreferences = context.getSharedPreferences(
        context.getString(R.string.user_preference_file_key),
        MODE_PRIVATE
    )

    fun isNeedMigrateToAutoMessages(): Boolean {
        return sharedPreferences.getBoolean(KEY_NEED_MIGRATE_TO_AUTO_MESSAGES, false)
    }


    /**
     * Every setter uses the androidx edit helper, which calls apply by default: the new value is
     * visible to reads at once, while the disk write happens later.
     */
    fun setAfterCallAvailable(b: Boolean) {
        sharedPreferences.edit { putBoolean(KEY_AFTER_CALL_AVAILABLE, b) }
    }

    fun setAssistantAvailableCategory(code: String) {
        sharedPreferences.edit { putString(KEY_ASSISTANT_AVAILABLE_CATEGORY, code) }
    }

    fun setAssistantAvailable(b: Boolean) {
        sharedPreferences.edit { putBoolean(KEY_ASSISTANT_AVAILABLE, b) }
    }

    /**
     * Stores the account as JSON from accountConverter; setExportAccountName writes the same key,
     * so whichever runs last decides what deviceSettings and getExportAccountName return.
     */
    fun setExportAccount(systemContactsAccount: SystemContactsAccount?) {
        sharedPreferences.edit {
            putString(
                KEY_EXPORT_ACCOUNT,
                accountConverter.toJson(systemContactsAccount)
            )
        }
    }

    fun setExportAccountName(account: String) {
        sharedPreferences.edit { putString(KEY_EXPORT_ACCOUNT, account) }
    }

    fun setFirstCallAnsweredMessageEnabled(b: Boolean) {
        sharedPreferences.edit { putBoolean(FIRST_CALL_ANSWERED_SMS_MESSAGE_ENABLED, b) }
    }

    /**
     * Message texts and link options are written to generalPrefs, while the matching enabled flags
     * are written to sharedPreferences.
     */
    fun setFirstCallAnsweredMessageLinkOption(message: String) {
        generalPrefs.edit { putString(FIRST_CALL_ANSWERED_SMS_MESSAGE_LINK_OPTION, message) }
    }

    fun setFirstCallAnsweredMessage(message: String) {
        generalPrefs.edit { putString(FIRST_CALL_ANSWERED_SMS_MESSAGE, message) }
    }

    fun setFirstCallMissedMessageEnabled(b: Boolean) {
        sharedPreferences.edit { putBoolean(FIRST_CALL_MISSED_SMS_MESSAGE_ENABLED, b) }
    }

    fun setFirstCallMissedMessageLinkOption(message: String) {
        generalPrefs.edit { putString(FIRST_CALL_MISSED_SMS_MESSAGE_LINK_OPTION, message) }
    }

    fun setAfterFirstSmsMessage(message: String) {
        generalPrefs.edit { putString(AFTER_FIRST_SMS_MESSAGE_TEXT, message) }
    }

    fun setIncomingCallAvailable(b: Boolean) {
        sharedPreferences.edit { putBoolean(KEY_INCOMING_CALL_AVAILABLE, b) }
    }

    /**
     * putString with a null value removes the key, so the language getter then falls back to its
     * default.
     */
    fun setLanguage(language: String?) {
        sharedPreferences.edit { putString(KEY_LANGUAGE, language) }
    }

    fun setLastProposalNumber(lastProposalNumber: Int) {
        sharedPreferences.edit { putInt(KEY_LAST_PROPOSAL_NUMBER, lastProposalNumber) }
    }

    fun setMissedCallMessageLinkOption(message: String) {
        generalPrefs.edit { putString(MISSED_CALL_SMS_MESSAGE_LINK_OPTION, message) }
    }

    fun setMissedCallMessageNew(message: String) {
        generalPrefs.edit { putString(MISSED_CALL_SMS_MESSAGE_NEW, message) }
    }

    fun setNeedMigrateToAutoMessages(boolean: Boolean) {
        sharedPreferences.edit { putBoolean(KEY_NEED_MIGRATE_TO_AUTO_MESSAGES, boolean) }
    }

    fun setPendingChange(isPendingSettings: Boolean) {
        sharedPreferences.edit { putBoolean(KEY_PENDING_CHANGE, isPendingSettings) }
    }

    /**
     * Nothing runs until the Completable is subscribed. Non-null fields always overwrite their
     * keys, but a null nullable field skips its setter; for example, lastProposalNumber = null
     * keeps whatever number was stored before.
     */
    fun saveSettingsLocally(settings: UserSettingsDTO): Completable {
        return Completable.fromCallable {
            log(SETTINGS, { "updateLocalSettings $settings" })
            setIncomingCallAvailable(settings.incomingCallAvailable)
            setAfterCallAvailable(settings.afterCallAvailable)
            setLanguage(settings.language)
            log(LOCALIZE, { "setAppLanguage from settings repo" })
            // The locale is switched right after the language is stored, through the global
            // App.instance rather than the injected context.
            App.instance.languageManager.setNewLocale(App.instance, settings.language)
            (settings.lastProposalNumber)?.let {
                setLastProposalNumber(it)
            }
            (settings.accountForExport)?.let {
                setExportAccountName(it)
            }
            setPendingChange(settings.pendingChange)

            // afterMissedCallMessageEnabled is stored under KEY_ASSISTANT_AVAILABLE;
            // observeSettings reads it back through isAssistantAvailable.
            setAssistantAvailable(settings.afterMissedCallMessageEnabled)
            (settings.afterMissedCallMessage)?.let { setMissedCallMessageNew(it) }

            setAssistantAvailableCategory(settings.assistantAvailableCategory)

            (settings.afterMissedCallMessageLinkOption)?.let {
                setMissedCallMessageLinkOption(
                    it
                )
            }

            // The caller list goes to DisableCallerStore rather than preferences; observeSettings
            // reads it back from getAllPhones.
            assistantDisableCallerRepository.replaceAll(settings.assistantDisableCaller)
            setFirstCallAnsweredMessageEnabled(settings.afterFirstCallAnsweredMessageEnabled)
            (settings.afterFirstCallAnsweredMessageText)?.let { setFirstCallAnsweredMessage(it) }
            (settings.afterFirstCallAnsweredMessageLinkOption)?.let {
                setFirstCallAnsweredMessageLinkOption(it)
            }

            setFirstCallMissedMessageEnabled(settings.afterFirstCallMissedMessageEnabled)
            (settings.afterFirstCallMissedMessageText)?.let { setAfterFirstSmsMessage(it) }
            (settings.afterFirstCallMissedMessageLinkOption)?.let {
                setFirstCallMissedMessageLinkOption(it)
            }
        }
    }

    /**
     * The session id is read from UserStorage on each call, not captured at construction.
     */
    fun fetchServerSettings(): Single<UserSettings> {
        return userSettingsApi.getSettings(userSettings.sessionId)
    }

    /**
     * The log runs on subscription, and ignoreElement drops the server's reply, so callers only
     * learn whether the update succeeded or failed.
     */
    fun updateSettingsOnServer(settings: UserSettings): Completable {
        return userSettingsApi.updateSettings(userSettings.sessionId, settings)
            .doOnSubscribe { log(SETTINGS, { "updateSettings on server $settings" }) }
            .ignoreElement()
    }

    /**
     * Kept as JSON under KEY_SIM_CARDS via simCardIdConverter; each read parses the stored string
     * again.
     */
    override var disabledCallers: List<SimCardState>
        get() = readDisabledCallers()
        set(cards) {
        val json = simCardIdConverter.toJson(cards)
        sharedPreferences.edit { putString(KEY_SIM_CARDS, json) }
    }

    /**
     * Parses KEY_EXPORT_ACCOUNT as JSON; when the key is unset, the converter receives null.
     */
    override val deviceSettings: SystemContactsAccount? get() =
        accountConverter.fromJson(sharedPreferences.getString(KEY_EXPORT_ACCOUNT, null))

    /**
     * Reads the key written by setAfterCallAvailable and returns true when it is unset.
     */
    override val isIncomingCallEnabled get() = sharedPreferences.getBoolean(KEY_AFTER_CALL_AVAILABLE, true)

    /**
     * Reads the key written by setIncomingCallAvailable and returns true when it is unset.
     */
    override val isAfterCallEnabled get() = sharedPreferences.getBoolean(KEY_INCOMING_CALL_AVAILABLE, true)

    /**
     * Falls back to an empty list when nothing is stored or the converter returns null.
     */
    private fun readDisabledCallers(): List<SimCardState> {
        val json = sharedPreferences.getString(KEY_SIM_CARDS, null)
        return simCardIdConverter.fromJson(json) ?: emptyList()
    }

    /**
     * An unset key yields languageManager.language, and "en" is used only when that is null as
     * well.
     */
    override val language get() = sharedPreferences.getString(KEY_LANGUAGE,
            App.instance.languageManager.language
        ) ?: "en"

    /**
     * Never returns null; it falls back to an empty string when the key is unset.
     */
    fun getAssistantAvailableCategory() =
        sharedPreferences.getString(KEY_ASSISTANT_AVAILABLE_CATEGORY, "") ?: ""

    fun isAssistantAvailable() = sharedPreferences.getBoolean(KEY_ASSISTANT_AVAILABLE, false)

    /**
     * Returns true when the key is unset.
     */
    fun isBusinessCardAvailable(): Boolean =
        sharedPreferences.getBoolean(KEY_BUSINESS_CARD_AVAILABLE, true)

    fun getExportAccountName() = sharedPreferences.getString(KEY_EXPORT_ACCOUNT, null)

    fun isFirstCallAnsweredMessageEnabled(): Boolean {
        return sharedPreferences.getBoolean(FIRST_CALL_ANSWERED_SMS_MESSAGE_ENABLED, false)
    }

    fun getFirstCallAnsweredMessageLinkOption(): String? {
        return generalPrefs.getString(FIRST_CALL_ANSWERED_SMS_MESSAGE_LINK_OPTION, null)
    }

    fun getFirstCallAnsweredMessage(): String? {
        return generalPrefs.getString(FIRST_CALL_ANSWERED_SMS_MESSAGE, null)
    }

    fun getAfterFirstSmsMessage(): String? {
        return generalPrefs.getString(AFTER_FIRST_SMS_MESSAGE_TEXT, null)
    }

    fun isFirstCallMissedMessageEnabled(): Boolean {
        return sharedPreferences.getBoolean(FIRST_CALL_MISSED_SMS_MESSAGE_ENABLED, false)
    }

    fun getFirstCallMissedMessageLinkOption(): String? {
        return generalPrefs.getString(FIRST_CALL_MISSED_SMS_MESSAGE_LINK_OPTION, null)
    }

    /**
     * Reads the same key as getAfterFirstSmsMessage.
     */
    fun getAfterFirstSmsMessageValue(): String? {
        return generalPrefs.getString(AFTER_FIRST_SMS_MESSAGE_TEXT, null)
    }

    /**
     * Returns 0 when the key is unset, so observeSettings never produces a null
     * lastProposalNumber.
     */
    fun getLastProposalNumber() = sharedPreferences.getInt(KEY_LAST_PROPOSAL_NUMBER, 0)

    /**
     * firstOrError takes the first list the store emits, and errors if the stream completes
     * without emitting. All preference reads run inside map, after that emission.
     * afterCallAvailable takes isIncomingCallEnabled, which reads KEY_AFTER_CALL_AVAILABLE, so
     * each flag goes back to the DTO field it was saved from.
     */
    fun observeSettings(): Single<UserSettingsDTO> {
        return assistantDisableCallerRepository.getAllPhones()
            .firstOrError()
            .map { disabledCallers ->
                return@map UserSettingsDTO(
                    afterCallAvailable = isIncomingCallEnabled,
                    incomingCallAvailable = isAfterCallEnabled,
                    language = language,
                    pendingChange = isPendingChange(),
                    accountForExport = getExportAccountName(),

                    assistantAvailableCategory = getAssistantAvailableCategory(),

                    afterMissedCallMessageEnabled = isAssistantAvailable(),
                    afterMissedCallMessage = getMissedCallMessageNew(),
                    afterMissedCallMessageLinkOption = getMissedCallMessageLinkOption(),

                    assistantDisableCaller = disabledCallers,

                    afterFirstCallAnsweredMessageEnabled = isFirstCallAnsweredMessageEnabled(),
                    afterFirstCallAnsweredMessageText = getFirstCallAnsweredMessage(),
                    afterFirstCallAnsweredMessageLinkOption = getFirstCallAnsweredMessageLinkOption(),

                    afterFirstCallMissedMessageEnabled = isFirstCallMissedMessageEnabled(),
                    afterFirstCallMissedMessageText = getAfterFirstSmsMessageValue(),
                    afterFirstCallMissedMessageLinkOption = getFirstCallMissedMessageLinkOption(),

                    lastProposalNumber = getLastProposalNumber()
                )
            }
    }

    fun getMissedCallMessage(): String? {
        return generalPrefs.getString(MISSED_CALL_SMS_MESSAGE, null)
    }

    fun getMissedCallMessageLinkOption(): String? {
        return generalPrefs.getString(MISSED_CALL_SMS_MESSAGE_LINK_OPTION, null)
    }

    fun getMissedCallMessageNew(): String? {
        return generalPrefs.getString(MISSED_CALL_SMS_MESSAGE_NEW, null)
    }

    fun isPendingChange(): Boolean = sharedPreferences.getBoolean(KEY_PENDING_CHANGE, false)

    /**
     * These strings are the persisted key names; renaming one leaves values stored under the old
     * name unread.
     */
    companion object {
        private const val KEY_NEED_MIGRATE_TO_AUTO_MESSAGES = "key_need_migrate_to_auto_messages"
        private const val KEY_AFTER_CALL_AVAILABLE = "KEY_AFTER_CALL_AVAILABLE"
        private const val KEY_ASSISTANT_AVAILABLE_CATEGORY = "KEY_ASSISTANT_AVAILABLE_CATEGORY"
        private const val KEY_ASSISTANT_AVAILABLE = "KEY_ASSISTANT_AVAILABLE"
        private const val KEY_EXPORT_ACCOUNT = "KEY_EXPORT_ACCOUNT"
        private const val KEY_INCOMING_CALL_AVAILABLE = "KEY_INCOMING_CALL_AVAILABLE"
        private const val KEY_LANGUAGE = "KEY_LANGUAGE"
        private const val KEY_LAST_PROPOSAL_NUMBER = "KEY_LAST_PROPOSAL_NUMBER"
        private const val KEY_PENDING_CHANGE = "KEY_PENDING_CHANGE"
        private const val KEY_SIM_CARDS = "KEY_SIM_CARDS"
        private const val KEY_BUSINESS_CARD_AVAILABLE = "KEY_BUSINESS_CARD_AVAILABLE"
        private const val FIRST_CALL_ANSWERED_SMS_MESSAGE_ENABLED = "first_call_answered_sms_message_enabled"
        private const val FIRST_CALL_ANSWERED_SMS_MESSAGE_LINK_OPTION = "first_call_answered_sms_message_link_option"
        private const val FIRST_CALL_ANSWERED_SMS_MESSAGE = "first_call_answered_sms_message"
        private const val FIRST_CALL_MISSED_SMS_MESSAGE_ENABLED = "first_call_missed_sms_message_enabled"
        private const val FIRST_CALL_MISSED_SMS_MESSAGE_LINK_OPTION = "first_call_missed_sms_message_link_option"
        private const val AFTER_FIRST_SMS_MESSAGE_TEXT = "after_first_sms_message"
        private const val MISSED_CALL_SMS_MESSAGE = "missed_call_sms_message"
        private const val MISSED_CALL_SMS_MESSAGE_LINK_OPTION = "missed_call_sms_message_link_option"
        private const val MISSED_CALL_SMS_MESSAGE_NEW = "missed_call_sms_message_new"
    }
}
