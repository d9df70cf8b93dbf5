/*
 * Reads the contact groups of one device contacts account from the Contacts provider and turns
 * each valid row into a DeviceContactGroup. The query matches both account type and account name,
 * so groups with the same name under another account type are excluded. Any exception is caught
 * and logged, and the caller still gets whatever groups were collected before it, which may be an
 * empty list.
 */
package app.contacts.device

import android.content.Context
import android.provider.ContactsContract
import app.di4.DebugLogger

class GetAllGroupsUseCase(
    private val context: Context
) {

    fun getAllGroups(account: SystemContactsAccount): List<DeviceContactGroup> {
        val groups = mutableListOf<DeviceContactGroup>()
        try {
            context.contentResolver.query(
                ContactsContract.Groups.CONTENT_URI,
                arrayOf(
                    ContactsContract.Groups._ID,
                    ContactsContract.Groups.SOURCE_ID,
                    ContactsContract.Groups.TITLE,
                    ContactsContract.Groups.ACCOUNT_TYPE,
                    ContactsContract.Groups.ACCOUNT_NAME,
                ),
                "${ContactsContract.Groups.ACCOUNT_TYPE} = ? AND ${ContactsContract.Groups.ACCOUNT_NAME} = ? ",
                arrayOf(
                    account.type,
                    account.name
                ),
                null
            )?.use { cursor ->
                val idIndex = cursor.getColumnIndex(ContactsContract.Groups._ID)
                // Column indices are looked up once, before the row loop; getColumnIndex returns
                // -1 when a column is absent.
                val sourceIdIndex = cursor.getColumnIndex(ContactsContract.Groups.SOURCE_ID)
                val groupTitleIndex = cursor.getColumnIndex(ContactsContract.Groups.TITLE)
                val accountTypeIndex = cursor.getColumnIndex(ContactsContract.Groups.ACCOUNT_TYPE)
                val accountNameIndex = cursor.getColumnIndex(ContactsContract.Groups.ACCOUNT_NAME)
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(idIndex)
                    val sourceId = cursor.getInt(sourceIdIndex)
                    val title: String? = cursor.getString(groupTitleIndex)
                    val accountType: String? = cursor.getString(accountTypeIndex)
                    val accountName: String? = cursor.getString(accountNameIndex)
                    // Rows with a negative id, no source id column, a null or blank title, or a
                    // null account type or name are skipped instead of failing the whole read.
                    if (id >= 0 && sourceIdIndex >= 0 && title != null && title.isNotBlank() && accountType != null && accountName != null) {
                        val group = DeviceContactGroup(
                            groupId = id,
                            sourceId = sourceId,
                            title = title,
                            accountType = accountType,
                            accountName = accountName
                        )
                        groups.add(group)
                    }

                }
            }
        } catch (e: Exception) {
            // An exception ends the read, but groups already added stay in the returned list.
            DebugLogger.instance.logError(TAG, "getAllGroups error", e)
        }
        DebugLogger.instance.log(TAG, " Got groups: $groups")
        return groups
    }

    companion object {
        private const val TAG = "GetAllGroupsUseCase"
    }
}
