package app.settings.workers

import accountsettings2.UserSettingsDC as UserSettings
import accountsettings2.UserSettingsDTO as UserSettingsDto

/**
 * Maps settings in both directions. Merged results come back with pendingChange false, so saving
 * one marks the local copy as in step with the server. Any non-null server field replaces the
 * local value, even one edited but not yet uploaded. Only null server fields keep the local value.
 */
class SettingsMapper {

    /**
     * Copies the local settings field by field into the server model. pendingChange is local
     * bookkeeping and is not sent. Adding a field to either model needs a line both here and in
     * mergeWithLocalDefaults.
     */
    fun toServerSettings(settings: UserSettingsDto) = UserSettings(
        incomingCallAvailable = settings.incomingCallAvailable,
        afterCallAvailable = settings.afterCallAvailable,
        language = settings.language,
        lastProposalNumber = settings.lastProposalNumber,
        accountForExport = settings.accountForExport,
        assistantAvailable = settings.afterMissedCallMessageEnabled,
        afterMissedCallMessage = settings.afterMissedCallMessage,
        assistantAvailableCategory = settings.assistantAvailableCategory,
        assistantDisableCaller = settings.assistantDisableCaller,
        afterMissedCallMessageLinkOption = settings.afterMissedCallMessageLinkOption,
        afterFirstCallAnsweredMessageEnabled = settings.afterFirstCallAnsweredMessageEnabled,
        afterFirstCallAnsweredMessageText = settings.afterFirstCallAnsweredMessageText,
        afterFirstCallAnsweredMessageLinkOption = settings.afterFirstCallAnsweredMessageLinkOption,
        afterFirstCallMissedMessageEnabled = settings.afterFirstCallMissedMessageEnabled,
        afterFirstCallMissedMessageText = settings.afterFirstCallMissedMessageText,
        afterFirstCallMissedMessageLinkOption = settings.afterFirstCallMissedMessageLinkOption
    )

    /**
     * Server values win; the local settings fill in whatever the server left unset.
     */
    fun mergeWithLocalDefaults(
        serverSettings: UserSettings,
        localDefaultSettings: UserSettingsDto
    ): UserSettingsDto = UserSettingsDto(
        incomingCallAvailable = serverSettings.incomingCallAvailable ?: localDefaultSettings.incomingCallAvailable,
        afterCallAvailable = serverSettings.afterCallAvailable ?: localDefaultSettings.afterCallAvailable,
        language = serverSettings.language ?: localDefaultSettings.language,
        lastProposalNumber = serverSettings.lastProposalNumber ?: localDefaultSettings.lastProposalNumber,
        accountForExport = serverSettings.accountForExport ?: localDefaultSettings.accountForExport,
        afterMissedCallMessageEnabled = serverSettings.assistantAvailable ?: localDefaultSettings.afterMissedCallMessageEnabled,
        afterMissedCallMessage = serverSettings.afterMissedCallMessage ?: localDefaultSettings.afterMissedCallMessage,
        afterMissedCallMessageLinkOption = serverSettings.afterMissedCallMessageLinkOption ?: localDefaultSettings.afterMissedCallMessageLinkOption,
        assistantAvailableCategory = serverSettings.assistantAvailableCategory ?: localDefaultSettings.assistantAvailableCategory,
        assistantDisableCaller = serverSettings.assistantDisableCaller ?: localDefaultSettings.assistantDisableCaller,
        afterFirstCallAnsweredMessageEnabled = serverSettings.afterFirstCallAnsweredMessageEnabled ?: localDefaultSettings.afterFirstCallAnsweredMessageEnabled,
        afterFirstCallAnsweredMessageText = serverSettings.afterFirstCallAnsweredMessageText ?: localDefaultSettings.afterFirstCallAnsweredMessageText,
        afterFirstCallAnsweredMessageLinkOption = serverSettings.afterFirstCallAnsweredMessageLinkOption ?: localDefaultSettings.afterFirstCallAnsweredMessageLinkOption,
        afterFirstCallMissedMessageEnabled = serverSettings.afterFirstCallMissedMessageEnabled ?: localDefaultSettings.afterFirstCallMissedMessageEnabled,
        afterFirstCallMissedMessageText = serverSettings.afterFirstCallMissedMessageText ?: localDefaultSettings.afterFirstCallMissedMessageText,
        afterFirstCallMissedMessageLinkOption = serverSettings.afterFirstCallMissedMessageLinkOption ?: localDefaultSettings.afterFirstCallMissedMessageLinkOption,
        pendingChange = false
    )

}
