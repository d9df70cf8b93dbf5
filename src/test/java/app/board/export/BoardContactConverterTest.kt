/*
 * Turns a Contact into a board export row with BoardContactConverter, built from the application
 * component's formatter and contact repository. The test checks which row fields come from the
 * contact and which come from the call and board arguments.
 */
package app.board.export

import ai.sync.calls.App
import app.contacts3.ContactDisplayFormatter
import contact2.Contact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BoardContactConverterTest {

    private val component = App.component
    private val converter = BoardContactConverter(component.app, ContactDisplayFormatter(component.phoneFormatter, component.app),
        component.contactRepository)

    @Test
    fun aBoardContactBecomesAnExportRowOfItsOwnFieldsAndLastCall() {
        // createEmpty supplies the workspace id that the row reports as contactWorkspaceId.
        val contact = Contact.createEmpty("ws-1").copy(uuid = "ada", name = "Ada", jobTitle = "CTO", company = "Acme",
            phones = listOf("+100", "+200"), attrNotShow = true, isArchived = false)

        val row = converter.toBoardContact(contact, lastCallSimSubscriptionId = 2, lastCallDate = 10L,
            boardItemAssigned = null, boardItemCreatedAt = 5L)

        assertEquals("ada", row.contactUuid)
        assertEquals("ws-1", row.contactWorkspaceId)
        assertEquals("Ada", row.name)
        assertEquals("CTO", row.job)
        // The first of the two phone numbers is expected to become normalizedPhone.
        assertEquals("+100", row.normalizedPhone)
        // attrNotShow maps to isDoNotShowContact, and isArchived maps to isArchivedContact.
        assertTrue(row.isDoNotShowContact)
        assertFalse(row.isArchivedContact)
        // The SIM subscription id, the last call date and the board creation time are copied from
        // the arguments.
        assertEquals(2, row.lastCallSimSubscriptionId)
        assertEquals(10L, row.lastCallDate)
        assertEquals(5L, row.boardItemCreatedAt)
        // Without the full contact asked for, neither the contact nor its parsed e-mail goes along.
        assertNull(row.contact)
        assertEquals("", row.email)
    }
}
