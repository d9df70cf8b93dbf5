/*
 * Checks one round trip of a custom field through its mapper. toDTO stores the sync action as its
 * code, and fromDTO rebuilds an equal SyncStatus with the same times, the same synced flag and
 * updatedAt 2000.
 */
package app.customfield.data

import app.customfield.model.CustomField
import app.sync4.SyncAction
import app.sync4.SyncStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomFieldMapperTest {

    /** A field stored in custom_field and read back keeps its times and its sync state. */
    @Test
    fun storedFieldKeepsItsSyncState() {
        val mapper = CustomFieldMapper()
        // Times 1000 and 2000 appear both on the field and inside its status, so both can be
        // checked after reading back.
        val field = CustomField("f1", "Birthday", "date", "ws1", 1_000L, 2_000L, SyncStatus(SyncAction.UPDATE, 1_000L, 2_000L, synced = false))

        val dto = mapper.toDTO(field)
        assertEquals(SyncAction.UPDATE.code, dto.status.syncStatusCode)

        val read = mapper.fromDTO(dto)
        assertEquals(SyncStatus(SyncAction.UPDATE, 1_000L, 2_000L, synced = false), read.syncStatus)
        assertEquals(2_000L, read.updatedAt)
    }
}
