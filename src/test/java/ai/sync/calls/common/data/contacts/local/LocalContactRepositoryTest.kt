/*
 * Exercises the contact repository from App.component against the real database: phone lookups
 * across workspaces, copies into another workspace, and the path from soft delete to purge.
 * Contacts come from one helper that gives each a single phone and an email derived from its uuid.
 * The database is closed after each test.
 */
package ai.sync.calls.common.data.contacts.local

import ai.sync.calls.App
import app.contacts.dao.getContactByPhone
import com.gojuno.koptional.None
import contact2.Contact
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.onIo

/** The stored contacts as the app's component hands them out. */
@RunWith(RobolectricTestRunner::class)
class LocalContactRepositoryTest {

    private val component = App.component
    private val contacts = component.contactRepository

    @After
    fun tearDown() = onIo { component.database.close() }

    private fun contact(uuid: String, name: String, phone: String, workspaceId: String?) =
        Contact.createEmpty(workspaceId).copy(uuid = uuid, name = name, phones = listOf(phone), emails = listOf("$uuid@example.com"))

    @Test
    fun aPhoneFindsTheContactOfTheCurrentWorkspaceBeforeThePersonalOne() {
        // Makes ws-1 the current workspace for the lookups below.
        component.workspacePreferences.setWorkspaceId("ws-1")
        onIo {
            contacts.saveContacts(listOf(contact("personal", "Ada", "+100", null)), false, null).blockingAwait()
            // With only the personal contact stored, the number resolves to it.
            assertEquals("personal", contacts.getContactByPhone(component.workspacePreferences, "+100").blockingGet().toNullable()!!.uuid)

            contacts.saveContact(contact("work", "Ada at work", "+100", "ws-1"), true, null).blockingAwait()
            // A contact in the current workspace with the same number is now found before the
            // personal one.
            val found = contacts.getContactByPhone(component.workspacePreferences, "+100").blockingGet().toNullable()!!
            assertEquals("work", found.uuid)
            assertEquals(listOf("+100"), found.phones)
            // An unknown number gives None rather than an error.
            assertEquals(None, contacts.getContactByPhone(component.workspacePreferences, "+999").blockingGet())
        }
    }

    @Test
    fun aCopyKeepsItsSourcesAnchorAndDetails() {
        onIo {
            contacts.saveContact(contact("source", "Ada", "+100", null).copy(anchorContactId = "first"), false, null).blockingAwait()
            // Returns the uuid of a contact in ws-2 made from "source"; the asserts below show it
            // keeps the anchor, phones and emails.
            val copyUuid = contacts.getContactSummary("source", "ws-2").blockingGet()
            val copy = contacts.loadContact(copyUuid).blockingGet()
            assertEquals("ws-2", copy.workspaceId)
            assertEquals("first", copy.anchorContactId)
            assertEquals(listOf("+100"), copy.phones)
            assertEquals(listOf("source@example.com"), copy.emails)
            // Both the source and its copy share the anchor "first", so both are found after it;
            // the set ignores their order.
            assertEquals(setOf("source", copyUuid), contacts.getContactsAfter("first").blockingGet().map { it.uuid }.toSet())
        }
    }

    @Test
    fun removedContactsAreMarkedUntilPurgedAndPersonalOnesHaveNoWorkspace() {
        onIo {
            contacts.saveContacts(listOf(contact("a", "Ada", "+100", null), contact("b", "Bob", "+200", "ws-1")), false, null).blockingAwait()
            // getContactName gives None for the personal contact and "ws-1" for b, matching their
            // workspace ids.
            assertEquals(None, contacts.getContactName("a").blockingGet())
            assertEquals("ws-1", contacts.getContactName("b").blockingGet().toNullable())

            contacts.deleteContactByPhone("+100").blockingAwait()
            // After deleteContactByPhone, a is listed among the deleted contacts and not among the
            // others.
            assertEquals(listOf("a"), contacts.getContactsList(listOf("a", "b"), deleted = true).blockingGet().map { it.uuid })
            assertTrue(contacts.getContactsList(listOf("a", "b"), deleted = false).blockingGet().none { it.uuid == "a" })
            contacts.purgeContacts(listOf("a")).blockingAwait()
            // Even the query with deleted = null no longer finds a once it has been purged.
            assertTrue(contacts.getContactsList(listOf("a"), deleted = null).blockingGet().isEmpty())
        }
    }
}
