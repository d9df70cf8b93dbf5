/*
 * Tests DeviceContactMapper and ContactLoader on address-book contacts built by the contact
 * helper, and PhoneFormatter directly. The helper derives the id and lookup key from the name and
 * labels every phone MOBILE, so the tests vary only names, numbers and dates. Loading keeps
 * contacts that have a usable phone and adds normalized display forms. Mapping a full contact
 * removes duplicate phones and parses the event dates.
 */
package app.contacts

import app.util2.PhoneFormatter
import app.website.Contact
import app.website.ContactDate
import app.website.Phone
import contacts.PhoneLabelLookup
import contacts2.DevicePhoneType
import contacttype.EventType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceContactsTest {

    private val mapper = DeviceContactMapper(PhoneFormatter(RuntimeEnvironment.getApplication()))

    private fun contact(name: String, vararg phones: String, events: List<ContactDate>? = null): Contact =
        Contact.ContactBuilder().apply {
            // The id comes from the name's hash, so the same name always gives the same id.
            id = name.hashCode().toLong()
            displayName = name
            lookupKey = "key-$name"
            photoUri = ""
            this.phones = phones.map { Phone(it, it, PhoneLabelLookup.PhoneLabelType.MOBILE) }
            this.events = events
        }.build()

    @Test
    fun addressBookContactsWithPhonesAreLoadedForTheContactList() {
        val loaded = ContactLoader(mapper)
            .loadContacts(listOf(contact("Ann", "+14155550100"), contact("NoPhone"), contact("Bob", "  ")))
            .blockingGet()

        // The contact with no phones and the one whose only number is blank are both left out.
        assertEquals(listOf("Ann"), loaded.map { it.name })
        assertEquals(listOf("+14155550100"), loaded.single().phones)
        // normalizedPhones holds the formatted international form, while phones keeps the number
        // as written.
        assertEquals(listOf("+1 415-555-0100"), loaded.single().normalizedPhones)
        assertEquals("key-Ann", loaded.single().lookupKey)
    }

    @Test
    fun aFullContactKeepsItsPhoneTypesAndReadsItsDates() {
        val full = mapper.mapContact(
            contact(
                "Ann", "+14155550100", "+14155550100",
                events = listOf(
                    ContactDate(ContactDate.Type.BIRTHDAY, "1990-03-15"),
                    ContactDate(ContactDate.Type.ANNIVERSARY, "--06-01"),
                    ContactDate(ContactDate.Type.OTHER, "not a date"),
                )
            )
        )

        // The same number given twice yields a single phone.
        assertEquals(listOf(DevicePhoneType.MOBILE), full.phones.map { it.phoneType })
        assertEquals(2, full.events.size)
        assertEquals(EventType.Birthday, full.events[0].type)
        // The month is zero-based: the date's third month is read as 2.
        assertEquals(listOf(1990, 2, 15), full.events[0].let { listOf(it.year, it.month, it.day) })
        // A date written without a year, after a leading double dash, gets year 0, and the
        // unparsable OTHER date is dropped, leaving two events.
        assertEquals(listOf(0, 5, 1), full.events[1].let { listOf(it.year, it.month, it.day) })
    }

    @Test
    fun anInternationalNumberWrittenWithoutItsPlusIsReadInItsCountry() {
        val loaded = ContactLoader(mapper).loadContacts(listOf(contact("Lee", "442071838750"))).blockingGet()

        // Twelve digits that start with a country code are read as an international number even
        // without the plus.
        assertEquals(listOf("+44 20 7183 8750"), loaded.single().normalizedPhones)
    }

    @Test
    fun aNumberIsNormalizedInTheCountryAskedForEachTime() {
        val formatter = PhoneFormatter(RuntimeEnvironment.getApplication())

        // The same ten digits get country code 1 or 49 depending on the region passed, and each is
        // displayed in that country's national format.
        assertEquals("12025550123", formatter.normalizeDigits("2025550123", "US"))
        assertEquals("492025550123", formatter.normalizeDigits("2025550123", "DE"))
        assertEquals("(202) 555-0123", formatter.formatForDisplay("2025550123", "US"))
        assertEquals("0202 5550123", formatter.formatForDisplay("2025550123", "DE"))
    }
}
