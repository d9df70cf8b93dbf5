/*
 * Makes sure each requested title exists as a group in the given device contacts account, adding
 * missing ones in a single bulk insert, and returns the matching groups. It reads groups through
 * GetAllGroupsUseCase and reads them again after inserting, so returned ids are those the provider
 * assigned.
 */
package app.contacts.device

import android.content.ContentValues
import android.content.Context
import android.provider.ContactsContract
import app.di4.DebugLogger

class GroupsSyncUseCase(
    private val context: Context,
    private val getAllGroupsUseCase: GetAllGroupsUseCase
) {

    fun syncGroups(groups: List<String>, account: SystemContactsAccount): List<DeviceContactGroup> {
        val currentGroups = getAllGroupsUseCase.getAllGroups(account)
        val groupIds = hashMapOf<Int, String>()
        val diff = mutableListOf<String>()
        // Titles match by exact, case-sensitive compare; e.g. requested [Work, Family] with only
        // Work present leaves diff = [Family].
        groups.forEach { groupTitle ->
            val group = currentGroups.find { it.title.equals(groupTitle, false) }
            if (group != null) {
                groupIds[group.groupId] = group.title
            } else {
                diff.add(groupTitle)
            }
        }
        // With nothing missing, all of the account's groups are returned as read, not only the
        // requested ones.
        if (diff.isEmpty()) {
            return currentGroups
        }
        val values = diff.map { title ->
            ContentValues().apply {
                put(ContactsContract.Groups.TITLE, title)
                put(ContactsContract.Groups.SHOULD_SYNC, true)
                put(ContactsContract.Groups.ACCOUNT_TYPE, account.type)
                put(ContactsContract.Groups.ACCOUNT_NAME, account.name)
            }
        }.toTypedArray()
        try {
            if (values.isNotEmpty()) {
                context.contentResolver.bulkInsert(ContactsContract.Groups.CONTENT_URI, values)
            }
        } catch (e: Exception) {
            DebugLogger.instance.logError("Contacts", "bulkInsert error", e)
        }
        val newDeviceGroups = getAllGroupsUseCase.getAllGroups(account)
        return newDeviceGroups.filter { groups.contains(it.title) }
    }
}
