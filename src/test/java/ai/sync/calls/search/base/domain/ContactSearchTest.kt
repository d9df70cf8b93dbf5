/*
 * Checks the contact search query and its index together, using the database from the app
 * component. Rows are saved directly through the contact DAO and searched with
 * FuzzyContactSearchUseCase in workspace ws-1. ContactSearch can drop and restore the triggers (or
 * the triggers with the virtual tables) that keep the index in step with the contacts, and can
 * clear the index. The tests pin down the order that matters: saves made while dropped are not
 * found until restore, restore brings in the rows saved meanwhile, and clearing touches only the
 * index.
 */
package ai.sync.calls.search.base.domain

import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.onIo

/** Contact search through the app's own database: the query, and the index kept beside it. */
@RunWith(RobolectricTestRunner::class)
class ContactSearchTest {

    private val database = App.component.database

    /**
     * The database is closed after each test, on IO like every other call here.
     */
    @After
    fun tearDown() = onIo { database.close() }

    private fun save(uuid: String, name: String) =
        database.contactDao().insertContact(ContactDTO(uuid = uuid, name = name, workspaceId = "ws-1"))

    /**
     * Searches at most 10 contacts of workspace ws-1, the same workspace save uses, and blocks for
     * the result.
     */
    private fun found(query: String) =
        FuzzyContactSearchUseCase(database.contactDao()).search(query, 10, "ws-1").blockingGet()

    @Test
    fun typingAQueryListsTheContactsWhoseNamesMatch() {
        onIo {
            save("c-1", "Ada Lovelace")
            save("c-2", "Charles Babbage")

            val byFirstName = found("ada")
            assertEquals(listOf("c-1"), byFirstName.contacts.map { it.contact.uuid })
            // The result also carries the query's words.
            assertEquals(listOf("ada"), byFirstName.words)
            // A word's beginning is enough, and so is a later word of the name.
            assertEquals(listOf("c-2"), found("babb").contacts.map { it.contact.uuid })
            // A query that matches no name gives an empty list.
            assertTrue(found("zed").contacts.isEmpty())
        }
    }

    @Test
    fun aSaveWithTheTriggersDroppedIsIndexedWhenTheyAreRestored() {
        onIo {
            // With the triggers dropped, a save reaches the contacts table but not the index.
            ContactSearch.updateTriggers(database, drop = true)
            assertTrue(ContactSearch.isDropped())
            save("c-1", "Ada Lovelace")
            assertTrue(found("ada").contacts.isEmpty())

            ContactSearch.updateTriggers(database, drop = false)
            assertFalse(ContactSearch.isDropped())
            // Restoring the triggers indexes the contact saved while they were dropped, and later
            // saves are indexed as they come.
            assertEquals(listOf("c-1"), found("ada").contacts.map { it.contact.uuid })
            save("c-2", "Ada Byron")
            assertEquals(setOf("c-1", "c-2"), found("ada").contacts.map { it.contact.uuid }.toSet())
        }
    }

    @Test
    fun droppedIndexTablesComeBackWithTheRowsSavedMeanwhile() {
        onIo {
            ContactSearch.dropTriggersAndVirtualTables(database)
            save("c-1", "Ada Lovelace")
            ContactSearch.restoreTriggersAndVirtualTables(database)
            assertEquals(listOf("c-1"), found("ada").contacts.map { it.contact.uuid })
        }
    }

    @Test
    fun clearingTheIndexWhileItsTablesAreDroppedLeavesItToTheirRebuild() {
        onIo {
            save("c-1", "Ada Lovelace")
            ContactSearch.dropTriggersAndVirtualTables(database)
            // Clearing while the tables are dropped is followed by their rebuild from the
            // contacts, so the contact is found again.
            ContactSearch.clearSearchIndex(database)
            ContactSearch.restoreTriggersAndVirtualTables(database)
            assertEquals(listOf("c-1"), found("ada").contacts.map { it.contact.uuid })
        }
    }

    @Test
    fun clearingTheIndexKeepsTheContacts() {
        onIo {
            save("c-1", "Ada Lovelace")
            ContactSearch.clearSearchIndex(database)
            assertTrue(found("ada").contacts.isEmpty())
            // The contact row itself still reads back by uuid.
            assertEquals("c-1", database.contactDao().getByUuid("c-1").blockingGet().contact.uuid)
        }
    }
}
