/*
 * Checks the contact, contact-number, note, task, board, board-column and board-item DAOs through
 * the database built by the app's component. Helpers build contacts in workspace ws-1, a fixed
 * synced status, and a "Lead" column on a given board. Tests insert related rows first, because
 * the lookups return contacts together with their numbers, tags, notes and reminders. Every check
 * runs inside onIo, and tearDown closes the database after each test.
 */
package app.database

import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import ai.sync.calls.common.data.note.local.ContactNoteDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardLocalDTO
import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import ai.sync.calls.task.db.TaskLocalDTO
import ai.sync.calls.task.reminder.ReminderLocalDTO
import androidx.room.EmptyResultSetException
import app.sync5.OrderSyncStatusDTO
import app.sync5.SyncStatusDTO
import app.task.model.RelationLocalDTO
import app.task.model.TaskWithRemindersLocalDTO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.onIo

/** The contact, note, task and board-column DAOs through the app's own database. */
@RunWith(RobolectricTestRunner::class)
class ContactDaosTest {

    private val database = App.component.database

    @After
    fun tearDown() = onIo { database.close() }

    private fun contact(uuid: String, name: String, workspaceId: String? = "ws-1") =
        ContactDTO(uuid = uuid, name = name, workspaceId = workspaceId)

    private fun status() = SyncStatusDTO(1L, 1L, 1, true)

    private fun column(uuid: String, boardId: Int) =
        CollabTagBoardColumnLocalDTO(uuid, null, "Lead", "#ff0000", null, false, boardId, status(), OrderSyncStatusDTO(1L, 1L, 1, true))

    @Test
    fun contactsAreFoundByNameAndPhoneWithTheirNumbersTagsAndNotes() {
        val contacts = database.contactDao()
        onIo {
            contacts.insertContact(contact("c-1", "Ada Lovelace"))
            contacts.insertContact(contact("c-2", "Charles Babbage"))
            database.contactNumberDao().insertAll(listOf(ContactNumberDTO("c-1", "+100")))
            // The board is inserted with id 0, and the returned row id is used as its key for the
            // column.
            val boardId = database.collabTagBoardDao().insertBoard(CollabTagBoardLocalDTO(0, "ws-1", OrderSyncStatusDTO(1L, 1L, 1, true))).toInt()
            contacts.insertContact(contact("c-3", "Other"))
            database.collabTagBoardColumnDao().insertColumn(column("col-1", boardId))
            // This item links c-1 to col-1, which is how the column title "Lead" becomes one of
            // Ada's tags.
            database.collabTagBoardItemDao().insertItemAndGetId(CollabTagBoardItemLocalDTO("item-1", null, "c-1", "col-1", status()))
            database.contactNoteDao().insertNote(ContactNoteDTO("n-1", "c-1", "met at the fair", 1L, 2L, null, "ws-1", "me", "me")).blockingAwait()

            // "ada*" is a prefix query: it finds Ada Lovelace but neither Charles Babbage nor
            // Other.
            assertEquals(listOf("c-1"), contacts.searchContacts("ada*", 10, "ws-1").blockingGet().map { it.contact.uuid })
            val ada = contacts.findFirstByPhoneInWorkspace("+100", "ws-1").blockingGet()
            assertEquals(listOf("+100"), ada.phoneData.map { it.phone })
            assertEquals(listOf("Lead"), ada.tags.map { it.tag.title })
            assertEquals(listOf("met at the fair"), ada.contactNotes.map { it.content })
            assertEquals(listOf("c-1"), contacts.observeByColumnUuids(listOf("col-1")).blockingFirst().map { it.contact.uuid })

            // Hiding a contact also sets pendingAction "update" and the given time 9.
            contacts.setShowAttribute("c-2", true, 9L).blockingAwait()
            val hidden = contacts.observeContactDto("c-2").blockingGet()
            assertTrue(hidden.attrNotShow)
            assertEquals("update", hidden.pendingAction)

            contacts.markAsRemoved("c-2", 10L)
            // After markAsRemoved, c-2 is left out of observeByUuids even though its row is still
            // there for remove to delete.
            assertEquals(listOf("c-1"), contacts.observeByUuids(listOf("c-1", "c-2")).blockingGet().map { it.contact.uuid })
            assertEquals(1, contacts.remove("c-2"))
            assertTrue(contacts.findByUuidList(listOf("c-2")).blockingGet().isEmpty())
            // getByUuid on a missing row fails with Room's EmptyResultSetException instead of
            // emitting null.
            assertTrue(runCatching { contacts.getByUuid("c-2").blockingGet() }.exceptionOrNull() is EmptyResultSetException)
        }
    }

    @Test
    fun upsertKeepsOneRowAndUpdatesIt() {
        val contacts = database.contactDao()
        onIo {
            contacts.upsertAllRx(listOf(contact("c-1", "Old"), contact("c-2", "Two"))).blockingAwait()
            // The second upsert replaces c-1's name and keeps c-2, so the table still holds two
            // rows.
            contacts.upsertAllRx(listOf(contact("c-1", "New"))).blockingAwait()
            assertEquals(listOf("New", "Two"), contacts.getAll().map { it.name })
            assertTrue(contacts.updateContactFields("c-1", "photo.png", null))
            assertEquals("photo.png", contacts.observeContactDto("c-1").blockingGet().thumbnailUrl)
            // The test expects true when a value was written and false when both values are null.
            assertFalse(contacts.updateContactFields("c-1", null, null))
        }
    }

    @Test
    fun contactNotesAreSearchedThroughTheirFullTextTableAndSoftDeleted() {
        val notes = database.contactNoteDao()
        onIo {
            database.contactDao().insertContact(contact("c-1", "Ada"))
            database.contactNumberDao().insertAll(listOf(ContactNumberDTO("c-1", "+100")))
            notes.insertNotes(listOf(
                ContactNoteDTO("n-1", "c-1", "call back about the engine", 1L, 1L, null, "ws-1", "me", "me"),
                ContactNoteDTO("n-2", "c-1", "sent the invoice", 2L, 2L, null, "ws-1", "me", "me")))

            val found = notes.searchNotes("engine", 10, "ws-1").blockingGet()
            assertEquals(listOf("n-1"), found.map { it.uuid })
            // The result carries the contact's name and phone, joined through c-1 and its number.
            assertEquals("Ada", found[0].name)
            assertEquals("+100", found[0].contactPhone)
            // Both notes belong to the contact with +100, and the test expects n-2, whose time
            // values are the larger ones.
            assertEquals("n-2", notes.observeNoteByPhone("+100").blockingGet().uuid)

            notes.updateContactNote("n-1", "engine fixed", "update", "you", 5L).blockingAwait()
            assertEquals("you", notes.observeNoteByUuid("n-1").blockingGet().updatedBy)
            // The updated text is searchable at once, so the full-text table follows updates.
            assertEquals(listOf("n-1"), notes.searchNotes("fixed", 10, "ws-1").blockingGet().map { it.uuid })

            notes.markPendingRemove("n-2")
            // A note pending removal is hidden from the contact's notes until deleteByUuid removes
            // its row.
            assertEquals(listOf("n-1"), notes.observeNotesOfContact("c-1").blockingGet().map { it.uuid })
            assertEquals(1, notes.deleteByUuid("n-2"))
            // n-1 is pending because its update set pendingAction "update", and n-2 no longer
            // exists.
            assertEquals(listOf("n-1"), notes.observePendingNotes("ws-1").blockingGet().map { it.uuid })
        }
    }

    @Test
    fun tasksKeepTheirRemindersAndAreFoundByText() {
        val tasks = database.taskDao()
        fun task(uuid: String, title: String, created: Int) = TaskLocalDTO(uuid, "ws-1", title, "new", false, null, null,
            created, created, null, null, RelationLocalDTO("c-1", "contact"), null, created, false)
        onIo {
            database.workspaceDao().insertOrUpdate(WorkspaceDTO("ws-1", "Work", null, null, null, 1L, 1L, null, true, false, null))
            // The reminder is built with taskId "other" yet read back under t-1, so inserting it
            // with a task sets its taskId to that task's uuid.
            tasks.insertTasksWithReminders(listOf(
                TaskWithRemindersLocalDTO(task("t-1", "Buy flowers", 1), listOf(ReminderLocalDTO(taskId = "other", date = 100))),
                TaskWithRemindersLocalDTO(task("t-2", "Send report", 2), emptyList())))

            val byContact = tasks.findTasksByRelation("c-1").blockingGet()
            // t-2, built with the value 2, comes before t-1, built with 1.
            assertEquals(listOf("t-2", "t-1"), byContact.map { it.task.uuid })
            assertEquals(listOf("t-1"), byContact[1].reminders.map { it.taskId })
            assertEquals(listOf("t-1"), tasks.searchTasks("flowers", "ws-1", 10).blockingGet().map { it.task.uuid })

            tasks.updateStatusOnly("t-1", "completed")
            assertEquals(listOf("t-1"), tasks.getCompletedTasks("ws-1").blockingFirst().map { it.task.uuid })
            tasks.updateDueDateAsync("t-2", null).blockingAwait()
            assertNull(tasks.observeTaskById("t-2").blockingGet().task.dueDate)
            // 2 is the largest value the task helper gave either task.
            assertEquals(2, tasks.getMaxPosition())

            tasks.deleteByIds(listOf("t-1", "t-2")).blockingAwait()
            // After deletion the Maybe for t-1 completes empty.
            assertTrue(tasks.observeTaskById("t-1").isEmpty.blockingGet())
        }
    }

    @Test
    fun boardColumnsCountTheirVisibleContactsAndSyncTheirChanges() {
        val columns = database.collabTagBoardColumnDao()
        onIo {
            val boardId = database.collabTagBoardDao().insertBoard(CollabTagBoardLocalDTO(0, "ws-1", OrderSyncStatusDTO(1L, 1L, 1, true))).toInt()
            database.contactDao().insertContact(contact("c-1", "Ada"))
            // c-2 is hidden through attrNotShow, which the counts below leave out.
            database.contactDao().insertContact(contact("c-2", "Hidden").copy(attrNotShow = true))
            columns.insertColumns(listOf(column("col-1", boardId)))
            database.collabTagBoardItemDao().insertItems(listOf(
                CollabTagBoardItemLocalDTO("i-1", null, "c-1", "col-1", status()),
                CollabTagBoardItemLocalDTO("i-2", null, "c-2", "col-1", status())))

            // One column, counting one contact: the hidden c-2 is not counted.
            assertEquals(listOf(1), columns.observeContactCountsByWorkspaceId("ws-1").blockingFirst().map { it.contactCount })
            // The full column still lists both contacts, hidden or not.
            assertEquals(listOf("c-1", "c-2"), columns.observeFullColumnByUuid("col-1").blockingGet().columnData.flatMap { it.contacts }.map { it.contact.uuid })

            // Writing col-1 again returns -1 and updates the existing row's title instead of
            // adding a row.
            assertEquals(-1L, columns.insertOrUpdateColumn(column("col-1", boardId).copy(title = "Client")))
            assertEquals("Client", columns.findColumnByUuid("col-1")!!.title)
            columns.markRemoved("col-1", 7L).blockingAwait()
            // The removed column no longer counts as active but stays pending for sync until
            // deleteColumnsByUuids removes it.
            assertEquals(0, columns.countActiveColumnsByBoardId(boardId))
            assertEquals(listOf("col-1"), columns.loadPendingSyncColumnsByBoardId(boardId).blockingGet().map { it.uuid })
            columns.deleteColumnsByUuids(listOf("col-1"))
            assertNull(columns.findColumnByUuid("col-1"))
        }
    }
}
