/*
 * Covers four paths for contact card data. A server ContactDC is round-tripped through
 * ContactExtendedRemoteDataConverter's hex form back into a ContactPayload, and empty or malformed
 * input is read as an empty payload. CallerInfo is merged into a local ContactDTO with
 * ContactMerger. A stored payload is mapped to a contact model with ContactPayloadMapper. Only the
 * converter is constructed, over a Gson-backed JsonConverter; the merger and the mapper are called
 * as objects.
 */
package app.contacts

import ai.sync.calls.common.data.contacts.converter.ContactExtendedRemoteDataConverter
import ai.sync.calls.common.data.contacts.local.ContactDTO
import app.account2.JsonConverter
import app.contacts.mapping.ContactPayloadMapper
import app.contacts.merge.ContactMerger
import app.contacts.remote.ContactDC
import app.contacts.remote.ContactPayload
import app.di.caller.CallerInfo
import com.google.gson.Gson
import contacttype.EventType
import contacttype.ContactPhoneType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactCardTest {

    private val converter = ContactExtendedRemoteDataConverter(JsonConverter(Gson()))

    @Test
    fun aServerContactsCardIsStoredAndReadBack() {
        val contact = ContactDC(
            id = "1", uuid = "c1", workspaceId = null, anchorContactId = null, name = "Ann",
            isSpammer = false, isPersonal = false, notShow = false, isArchived = false,
            phones = listOf(ContactDC.Phone("mobile", "+1 555 0100", "+15550100")),
            emails = listOf(ContactDC.Email(email = "ann@example.com")),
            urls = null,
            addresses = listOf(ContactDC.Address("work", "1 Main St")),
            dates = listOf(ContactDC.Date("birthday", 2, 3, 1990)),
            createdAt = 1, updatedAt = 2,
        )

        // toExtendedDataHex encodes the card and convert decodes it, so the equalities below show
        // that each field survives the round trip.
        val payload = converter.convert(converter.toExtendedDataHex(contact))

        assertEquals(contact.phones, payload.phones)
        assertEquals(contact.emails, payload.emails)
        assertEquals(contact.addresses, payload.addresses)
        assertEquals(contact.dates, payload.dates)
        // urls was null going in and comes back null rather than as an empty list.
        assertEquals(null, payload.urls)
    }

    @Test
    fun emptyOrBrokenCardDataReadsAsAnEmptyCard() {
        assertEquals(ContactPayload(), converter.convert(""))
        assertEquals(ContactPayload(), converter.convert(null))
        // Malformed JSON does not throw; it gives the default payload, just as empty and null
        // input do.
        assertEquals(ContactPayload(), converter.convert("{not json"))
    }

    @Test
    fun callerInfoFillsOnlyTheEmptyFieldsOfAContact() {
        val local = ContactDTO(uuid = "c1", name = "Ann", company = "")
        val caller = CallerInfo(id = "x", phone = "+15550100", name = "Other", jobTitle = "CEO", company = "Acme", thumbnail = "t.png")

        // The name stays the local one. jobTitle and the thumbnail were unset and company was an
        // empty string, so all three are taken from the caller.
        val merged = ContactMerger.mergeWithRemote(local, caller)

        assertEquals("Ann", merged.name)
        assertEquals("CEO", merged.jobTitle)
        assertEquals("Acme", merged.company)
        assertEquals("t.png", merged.thumbnailUrl)
    }

    @Test
    fun aCompleteContactIsReturnedAsItIs() {
        val local = ContactDTO(uuid = "c1", name = "Ann", jobTitle = "CTO", company = "Beta", thumbnailUrl = "a.png")

        // When every merged field is already filled, the same instance comes back, not a copy.
        assertSame(local, ContactMerger.mergeWithRemote(local, CallerInfo(id = null, phone = null, name = "Other")))
    }

    @Test
    fun theStoredCardBecomesTheContactsPhonesAndDates() {
        val card = ContactPayloadMapper.toContactModel(
            ContactPayload(
                phones = listOf(ContactDC.Phone("home_fax", "1", "1"), ContactDC.Phone(null, "2", null)),
                dates = listOf(ContactDC.Date("graduation", 1, 6, 2010), ContactDC.Date("birthday", 1, null, 1990)),
            )
        )

        // A home_fax label maps to FAX, and a null label becomes MOBILE.
        assertEquals(listOf(ContactPhoneType.FAX, ContactPhoneType.MOBILE), card.phones.map { it.type })
        // The graduation date becomes a custom event; the birthday with a null month yields no
        // event.
        assertEquals(listOf(EventType.CustomEvent("graduation")), card.events.map { it.type })
        // No addresses were given, so the address list is empty, not null.
        assertEquals(emptyList<Any>(), card.address)
    }
}
