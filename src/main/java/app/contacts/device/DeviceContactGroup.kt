/*
 * Holds a device contact group; its groupId becomes GROUP_ROW_ID in membership rows.
 */
package app.contacts.device

data class DeviceContactGroup(
    val groupId: Int,
    val sourceId: Int,
    val title: String,
    val accountType: String,
    val accountName: String,
)
