/*
 * Uses the database built by the app's component to check single DAO queries. These cover reminder
 * date moves, token upsert, table clearing, workspace rename, personal note search and soft
 * removal of business card messages. All database calls run inside onIo, and tearDown closes the
 * database after each test.
 */
package app.database

import ai.sync.calls.App
import ai.sync.calls.businesscard.data.local.model.dto.BusinessCardMessageDTO
import ai.sync.calls.common.data.contacts.meeting.HasMeetingsContactUuidDTO
import ai.sync.calls.common.data.note.local.PersonalNoteDTO
import ai.sync.calls.report.data.local.EnrichmentDTO
import ai.sync.calls.stream.workspace.data.TokenDTO
import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import ai.sync.calls.task.reminder.ReminderLocalDTO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.onIo

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @After
    fun tearDown() = onIo { App.component.database.close() }

    @Test
    fun databaseOpensThroughTheComponentAndKeepsAReminder() {
        val reminders = App.component.reminderDao
        onIo {
            reminders.insert(ReminderLocalDTO(taskId = "task-1", date = 1700))
            assertEquals(1, reminders.countByTimeAndTask("task-1", 1700))
            // updateDate returns the number of rows changed; the reminder moves from 1700 to 1800,
            // so the old time no longer counts.
            assertEquals(1, reminders.updateDate("task-1", 1800))
            assertEquals(0, reminders.countByTimeAndTask("task-1", 1700))
            assertEquals(1, reminders.countByTimeAndTask("task-1", 1800))
        }
    }

    @Test
    fun upsertInsertsOnceThenUpdatesTheRowWithTheSameKey() {
        val tokens = App.component.database.tokenDao()
        onIo {
            // A new key returns 1, the new row id; the same key again returns -1 and replaces the
            // token in place.
            assertEquals(1L, tokens.upsert(TokenDTO("workspace-1", "first")))
            assertEquals(-1L, tokens.upsert(TokenDTO("workspace-1", "second")))
            assertEquals("second", tokens.getTokenByWorkspaceId("workspace-1"))
        }
    }

    @Test
    fun clearingTheTablesKeepsTheMeetingFlagsUnlessDebug() {
        val database = App.component.database
        onIo {
            database.enrichmentDao().insert(EnrichmentDTO("person-1", "{}"))
            database.hasMeetingsDao().addEntry(HasMeetingsContactUuidDTO("contact-1")).blockingAwait()

            // With false the enrichment row goes but the has-meetings entry stays; with true that
            // entry is cleared too.
            database.clearAllTables(false)
            assertEquals(0, database.enrichmentDao().findById("person-1").blockingGet().size)
            assertEquals(1, database.hasMeetingsDao().getAll().size)

            database.clearAllTables(true)
            assertEquals(0, database.hasMeetingsDao().getAll().size)
        }
    }

    @Test
    fun renamingAWorkspaceMarksItForTheNextSync() {
        val workspaces = App.component.database.workspaceDao()
        onIo {
            workspaces.insertOrUpdate(WorkspaceDTO("ws-1", "Old", null, null, null, 1L, 1L, null, true, false, null))
            workspaces.updateName("ws-1", "New", 5L).blockingAwait()
            val renamed = workspaces.observeByUuid("ws-1").blockingFirst()
            assertEquals("New", renamed.name)
            // Renaming also sets pendingAction "update" and the given time 5, which puts the
            // workspace in the pending list below.
            assertEquals("update", renamed.pendingAction)
            assertEquals(5L, renamed.updatedAt)
            assertEquals(listOf("ws-1"), workspaces.observePendingWorkspaces().blockingGet().map { it.uuid })
        }
    }

    @Test
    fun personalNotesAreFoundByTheirWordsUntilRemoved() {
        val notes = App.component.database.personalNoteDao()
        onIo {
            notes.insert(PersonalNoteDTO("note-1", "call the plumber tomorrow", 0, 1L, 1L))
            notes.insert(PersonalNoteDTO("note-2", "buy milk", 0, 2L, 2L))
            assertEquals(listOf("note-1"), notes.search("plumber", 10).blockingGet().map { it.uuid })

            notes.updateNote("note-1", "call the electrician", "update", 3L).blockingAwait()
            // After the update the old word no longer matches and the new one does, so the search
            // follows changed content.
            assertEquals(0, notes.search("plumber", 10).blockingGet().size)
            assertEquals(listOf("note-1"), notes.search("electrician", 10).blockingGet().map { it.uuid })

            notes.markForRemoval("note-1")
            // A note marked for removal drops out of search results.
            assertEquals(0, notes.search("electrician", 10).blockingGet().size)
        }
    }

    @Test
    fun aRemovedBusinessCardMessageLeavesTheContactsListButAwaitsSync() {
        val messages = App.component.database.businessCardMessageDao()
        fun message(uuid: String, receivedAt: Long) =
            BusinessCardMessageDTO(uuid, "ws-1", null, "hello", "+100", "contact-1", receivedAt, 1L, 1L, false, null, null)
        onIo {
            // Both messages belong to contact-1 and workspace ws-1 and differ only in uuid and
            // received time.
            messages.insertAll(listOf(message("m-1", 10L), message("m-2", 20L)))
            // markRemoved hides m-1 from the contact's count and list but leaves it among the
            // workspace's pending messages.
            messages.markRemoved("m-1").blockingAwait()
            assertEquals(1, messages.getCountForContact("contact-1").blockingGet())
            assertEquals(listOf("m-2"), messages.getMessagesForContact("contact-1", 10).blockingGet().map { it.uuid })
            assertEquals(listOf("m-1"), messages.getPendingMessages("ws-1").blockingGet().map { it.uuid })
        }
    }
}
