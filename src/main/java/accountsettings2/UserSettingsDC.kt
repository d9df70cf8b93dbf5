/*
 * Maps the JSON body of the account settings endpoints onto Kotlin properties, using Gson
 * SerializedName annotations to translate the snake_case keys.
 */
package accountsettings2

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and has no default, so Gson leaves any missing key as null and each
 * reader must handle null. Property names do not always match their keys. For example,
 * afterMissedCallMessageLinkOption reads after_missed_call_link_option, and
 * afterFirstCallAnsweredMessageText reads after_first_call_message.
 */
data class UserSettingsDC(

    @SerializedName("incoming_call_available")
    val incomingCallAvailable: Boolean?,

    @SerializedName("after_call_available")
    val afterCallAvailable: Boolean?,

    @SerializedName("language")
    val language: String?,

    @SerializedName("last_proposal_number")
    val lastProposalNumber: Int?,

    @SerializedName("account_for_export")
    val accountForExport: String?,

    @SerializedName("assistant_available")
    val assistantAvailable: Boolean?,

    @SerializedName("after_missed_call_message")
    val afterMissedCallMessage: String?,

    @SerializedName("assistant_available_category")
    val assistantAvailableCategory: String?,

    @SerializedName("assistant_disable_caller")
    val assistantDisableCaller: List<String>?,

    @SerializedName("after_missed_call_link_option")
    val afterMissedCallMessageLinkOption: String?,

    @SerializedName("after_first_call_answered_enabled")
    val afterFirstCallAnsweredMessageEnabled: Boolean?,

    @SerializedName("after_first_call_message")
    val afterFirstCallAnsweredMessageText: String?,

    @SerializedName("after_first_call_answered_link_option")
    val afterFirstCallAnsweredMessageLinkOption: String?,

    @SerializedName("after_first_call_missed_enabled")
    val afterFirstCallMissedMessageEnabled: Boolean?,

    @SerializedName("after_first_call_missed_message_text")
    val afterFirstCallMissedMessageText: String?,

    @SerializedName("after_first_call_missed_link_option")
    val afterFirstCallMissedMessageLinkOption: String?,

)
