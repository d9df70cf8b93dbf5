/*
 * Turns single settings edits into writes on LocalSettingsRepository. Every public setter ends in
 * scheduleSettingsUpload, which sets pendingChange and enqueues UploadSettingsWorker;
 * SettingsSyncUseCase.watchLocalSettings uploads only settings with that flag, so a new setter
 * needs the same call to reach the server. SettingsLinkOption holds the strings stored for the
 * link choices.
 */
package app.settings.workers

import accountsettings2.LocalSettingsRepository
import app.calls.settings.CallActionsViewModel
import app.contacts.device.SystemContactsAccount
import app.dialog.TextResItem
import ai.sync.call.R
import ai.sync.calls.menu.settings.domain.UploadSettingsWorker

class SettingsUpdater(private val settingsRepo: LocalSettingsRepository) {

    fun setCallRecordingEnabled(enabled: Boolean) {
        settingsRepo.setAfterCallAvailable(enabled)
        scheduleSettingsUpload()
    }

    /**
     * One switch writes three flags together: the assistant flag and both first-call message
     * flags.
     */
    fun setAutoSaveEnabled(enabled: Boolean) {
        settingsRepo.setAssistantAvailable(enabled)
        settingsRepo.setFirstCallAnsweredMessageEnabled(enabled)
        settingsRepo.setFirstCallMissedMessageEnabled(enabled)
        scheduleSettingsUpload()
    }

    fun setCountryCode(code: String) {
        settingsRepo.setAssistantAvailableCategory(code)
        scheduleSettingsUpload()
    }

    /**
     * Only ANSWERED and MISSED change a value; any other CallType writes nothing yet still marks
     * the settings pending and enqueues an upload.
     */
    fun updateCallStatus(pair: Pair<CallActionsViewModel.CallType, Boolean>) {
        val (callType, enabled) = pair
        when (callType) {
            CallActionsViewModel.CallType.ANSWERED -> settingsRepo.setFirstCallAnsweredMessageEnabled(enabled)
            CallActionsViewModel.CallType.MISSED -> settingsRepo.setFirstCallMissedMessageEnabled(enabled)
            else -> Unit
        }
        scheduleSettingsUpload()
    }

    /**
     * Despite its name, this writes the missed-call message link option as the option's
     * serverValue.
     */
    fun setShowCallerId(option: SettingsLinkOption) {
        settingsRepo.setMissedCallMessageLinkOption(option.serverValue)
        scheduleSettingsUpload()
    }

    /**
     * Uses the same setAssistantAvailable as setAutoSaveEnabled, so whichever runs last sets that
     * flag.
     */
    fun setNotificationsEnabled(enabled: Boolean) {
        settingsRepo.setAssistantAvailable(enabled)
        scheduleSettingsUpload()
    }

    /**
     * A null account is passed through unchanged to setExportAccount.
     */
    fun setDefaultSim(account: SystemContactsAccount?) {
        settingsRepo.setExportAccount(account)
        scheduleSettingsUpload()
    }

    fun setGreetingMessage(message: String) {
        settingsRepo.setFirstCallAnsweredMessage(message)
        scheduleSettingsUpload()
    }

    fun setLinkOption(option: SettingsLinkOption) {
        settingsRepo.setFirstCallAnsweredMessageLinkOption(option.serverValue)
        scheduleSettingsUpload()
    }

    fun setFollowUpMessage(message: String) {
        settingsRepo.setAfterFirstSmsMessage(message)
        scheduleSettingsUpload()
    }

    fun setCallBackLinkOption(option: SettingsLinkOption) {
        settingsRepo.setFirstCallMissedMessageLinkOption(option.serverValue)
        scheduleSettingsUpload()
    }

    fun setVoicemailEnabled(enabled: Boolean) {
        settingsRepo.setIncomingCallAvailable(enabled)
        scheduleSettingsUpload()
    }

    fun setLanguage(language: String) {
        settingsRepo.setLanguage(language)
        scheduleSettingsUpload()
    }

    fun setSignature(message: String) {
        settingsRepo.setMissedCallMessageNew(message)
        scheduleSettingsUpload()
    }

    /**
     * Marks the local settings as having a pending change and schedules the upload worker.
     */
    private fun scheduleSettingsUpload() {
        // The flag goes up before the worker is enqueued; SettingsSyncUseCase clears it only after
        // a successful upload.
        settingsRepo.setPendingChange(true)
        UploadSettingsWorker.enqueue()
    }

    /**
     * serverValue is the string the link setters store; textRes and descriptionRes are string
     * resources, textRes serving TextResItem.
     */
    enum class SettingsLinkOption(
        val serverValue: String,
        override val textRes: Int,
        val descriptionRes: Int
    ) : TextResItem {
        BUSINESS_CARD_LINK("business_card_link", R.string.business_card_link, R.string.subtitle_business_card_link),
        SCHEDULE_CALL_LINK("schedule_call_link", R.string.schedule_call_link, R.string.subtitle_scheduler_link),
        DO_NOT_INCLUDE_LINK("do_not_include_link", R.string.do_not_include_link, R.string.subtitle_no_link);

        companion object factory {
            /**
             * "business_card_link" and "schedule_call_link" map to their entries;
             * "do_not_include_link" and any unknown string give DO_NOT_INCLUDE_LINK.
             */
            fun fromServerValue(serverValue: String) = when (serverValue) {
                BUSINESS_CARD_LINK.serverValue -> BUSINESS_CARD_LINK
                SCHEDULE_CALL_LINK.serverValue -> SCHEDULE_CALL_LINK
                else -> DO_NOT_INCLUDE_LINK
            }
        }
    }

}
