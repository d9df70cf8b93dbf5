/*
 * Item kinds of the after-call list: spacer, message, business card and add entries.
 */
package belteren

sealed class SmsListItem {
    object SpacerItem : SmsListItem()
    data class Send(val title: String) : SmsListItem()
    object BusinessCardItem : SmsListItem()
    object AddMessageItem : SmsListItem()
}
