/*
 * Checks three contact rules without a database or app. The first is how a local contact takes
 * fields from a remote caller record. The second is how a contact's pending action becomes its
 * sync state. The third is how a board card passes through its mapper to the domain and back.
 */
package app.contacts.merge

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO
import app.collab.talvimex2.CollabTagBoardItemMapper
import app.di.caller.CallerInfo
import app.sync4.SyncAction
import app.sync5.SyncStatusDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ContactRulesTest {

    @Test
    fun remoteCallerInfoFillsOnlyTheEmptyFieldsOfTheLocalContact() {
        val local = ContactDTO(uuid = "c1", name = "Ann", company = "")
        val remote = CallerInfo("r1", "+100", "Anna B", jobTitle = "Baker", company = "Bread Ltd", thumbnail = "t.png")

        // The local contact has no job title or thumbnail and an empty company, so the test
        // expects those three from the remote, while the local name "Ann" wins over "Anna B".
        val merged = ContactMerger.mergeWithRemote(local, remote)

        assertEquals("Ann", merged.name)
        assertEquals("Baker", merged.jobTitle)
        assertEquals("Bread Ltd", merged.company)
        assertEquals("t.png", merged.thumbnailUrl)
        val full = local.copy(jobTitle = "x", thumbnailUrl = "y", company = "z")
        // With every checked field already set, the merger is expected to return the very same
        // instance, not a copy.
        assertSame(full, ContactMerger.mergeWithRemote(full, remote))
    }

    @Test
    fun aContactsSyncStateFollowsItsPendingAction() {
        assertEquals(SyncAction.DELETE, ContactDTO(uuid = "c", pendingAction = "remove").syncStatus.state)
        assertEquals(SyncAction.CREATE, ContactDTO(uuid = "c", pendingAction = "create").syncStatus.state)
        assertEquals(SyncAction.UPDATE, ContactDTO(uuid = "c").syncStatus.state)
        assertEquals(20L, ContactDTO(uuid = "c", createdAt = 10, updatedAt = 20).syncStatus.updatedAt)
    }

    @Test
    fun aBoardCardKeepsItsLinkAndSyncStateThroughTheDatabase() {
        val mapper = CollabTagBoardItemMapper()
        val stored = CollabTagBoardItemLocalDTO("i1", "i2", "contact", "column", SyncStatusDTO(5, 7, SyncAction.DELETE.code, false))

        val item = mapper.toDomain(stored)
        assertEquals("i2", item.nextUuid)
        assertEquals("i2", item.entityId)
        assertEquals(SyncAction.DELETE, item.syncStatus.state)

        val back = mapper.toLocalDto(item)
        // The round trip must reproduce the stored row, except that isSynced is taken from what
        // the domain item reports.
        assertEquals(stored.copy(syncStatus = stored.syncStatus.copy(isSynced = item.syncStatus.synced)), back)
    }
}
