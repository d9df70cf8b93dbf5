package app.settings.workers

import accountsettings2.UserSettings
import accountsettings2.UserSettingsDto

/**
 * Maps settings in both directions. Merged results come back with isPendingChange false, so saving
 * one marks the local copy as in step with the server. Any non-null server field replaces the
 * local value, even one edited but not yet uploaded. Only null server fields keep the local value.
 */
class SettingsMapper {

    /**
     * Copies the local settings field by field into the server model. isPendingChange is local
     * bookkeeping and is not sent. Adding a field to either model needs a line both here and in
     * mergeWithLocalDefaults.
     */
    fun toServerSettings(settings: UserSettingsDto) = UserSettings(
        incomingCallAvailable = settings.isIncomingCallAvailable,
        afterCallAvailable = settings.isAfterCallAvailable,
        language = settings.language,
        lastProposalNumber = settings.lastProposalNumber,
        accountForExport = settings.accountForExport,
        missedCallTextEnabled = settings.isAfterMissedCallMessageEnabled,
        missedCallText = settings.afterMissedCallMessage,
        assistantAvailableCategory = settings.assistantAvailableCategory,
        assistantDisableCaller = settings.assistantDisableCaller,
        missedCallMessageLinkOption = settings.afterMissedCallMessageLinkOption,
        firstCallAnsweredEnabled = settings.isAfterFirstCallAnsweredMessageEnabled,
        firstCallAnsweredMessageText = settings.afterFirstCallAnsweredMessageText,
        firstCallAnsweredMessageLinkOption = settings.afterFirstCallAnsweredMessageLinkOption,
        firstCallMissedEnabled = settings.isAfterFirstCallMissedMessageEnabled,
        firstCallMissedMessageText = settings.afterFirstCallMissedMessageText,
        firstCallMissedMessageLinkOption = settings.afterFirstCallMissedMessageLinkOption
    )

    /**
     * Server values win; the local settings fill in whatever the server left unset.
     */
    fun mergeWithLocalDefaults(
        serverSettings: UserSettings,
        localDefaultSettings: UserSettingsDto
    ): UserSettingsDto = UserSettingsDto(
        isIncomingCallAvailable = serverSettings.incomingCallAvailable ?: localDefaultSettings.isIncomingCallAvailable,
        isAfterCallAvailable = serverSettings.afterCallAvailable ?: localDefaultSettings.isAfterCallAvailable,
        language = serverSettings.language ?: localDefaultSettings.language,
        lastProposalNumber = serverSettings.lastProposalNumber ?: localDefaultSettings.lastProposalNumber,
        accountForExport = serverSettings.accountForExport ?: localDefaultSettings.accountForExport,
        isAfterMissedCallMessageEnabled = serverSettings.assistantAvailable ?: localDefaultSettings.isAfterMissedCallMessageEnabled,
        afterMissedCallMessage = serverSettings.afterMissedCallMessage ?: localDefaultSettings.afterMissedCallMessage,
        afterMissedCallMessageLinkOption = serverSettings.afterMissedCallMessageLinkOption ?: localDefaultSettings.afterMissedCallMessageLinkOption,
        assistantAvailableCategory = serverSettings.assistantAvailableCategory ?: localDefaultSettings.assistantAvailableCategory,
        assistantDisableCaller = serverSettings.assistantDisableCaller ?: localDefaultSettings.assistantDisableCaller,
        isAfterFirstCallAnsweredMessageEnabled = serverSettings.afterFirstCallAnsweredMessageEnabled ?: localDefaultSettings.isAfterFirstCallAnsweredMessageEnabled,
        afterFirstCallAnsweredMessageText = serverSettings.afterFirstCallAnsweredMessageText ?: localDefaultSettings.afterFirstCallAnsweredMessageText,
        afterFirstCallAnsweredMessageLinkOption = serverSettings.afterFirstCallAnsweredMessageLinkOption ?: localDefaultSettings.afterFirstCallAnsweredMessageLinkOption,
        isAfterFirstCallMissedMessageEnabled = serverSettings.afterFirstCallMissedMessageEnabled ?: localDefaultSettings.isAfterFirstCallMissedMessageEnabled,
        afterFirstCallMissedMessageText = serverSettings.afterFirstCallMissedMessageText ?: localDefaultSettings.afterFirstCallMissedMessageText,
        afterFirstCallMissedMessageLinkOption = serverSettings.afterFirstCallMissedMessageLinkOption ?: localDefaultSettings.afterFirstCallMissedMessageLinkOption,
        isPendingChange = false
    )

}
