/*
 * Carries settings in both directions for LocalSettingsRepository: saveSettingsLocally writes one
 * to storage and observeSettings builds one from storage. On save, a null nullable field leaves
 * its stored value unchanged.
 */
package accountsettings2

/**
 * assistantDisableCaller is kept in DisableCallerStore, not in preferences.
 */
data class UserSettingsDTO(
    val incomingCallAvailable: Boolean,
    val afterCallAvailable: Boolean,
    val language: String,
    val pendingChange: Boolean,
    val lastProposalNumber: Int?,
    val accountForExport: String?,
    val afterMissedCallMessage: String?,
    val afterMissedCallMessageEnabled: Boolean,
    val afterMissedCallMessageLinkOption: String?,
    val assistantAvailableCategory: String,
    val assistantDisableCaller: List<String>,
    val afterFirstCallAnsweredMessageEnabled: Boolean,
    val afterFirstCallAnsweredMessageText: String?,
    val afterFirstCallAnsweredMessageLinkOption: String?,
    val afterFirstCallMissedMessageEnabled: Boolean,
    val afterFirstCallMissedMessageText: String?,
    val afterFirstCallMissedMessageLinkOption: String?,
)
