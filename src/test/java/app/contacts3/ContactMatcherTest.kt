/*
 * Tests matching between stored contacts, calls and device contacts. It covers finding a device
 * contact by phone numbers, merging a matched one into a stored contact, and the fuzzy name check
 * used by the device search. The device helper gives each contact the same numbers in both phone
 * lists, the lookup key "key-<name>" and the company Acme.
 */
package app.contacts3

import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import contact2.Contact
import contacts2.SimpleDeviceContact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import app.devicecontacts2.ContactMatcher as FuzzyMatcher

class ContactMatcherTest {

    private fun device(name: String, vararg phones: String) =
        SimpleDeviceContact(phones.toList(), phones.toList(), name, "", "key-$name", company = "Acme")

    private val ada = device("Ada", "+100", "+101")
    /**
     * Both contacts hold +100, so list order decides which one a +100 call matches.
     */
    private val bob = device("Bob", "+100")

    @Test
    fun aCallMatchesTheFirstDeviceContactHoldingAllItsNumbersUnlessThatOneIsHidden() {
        assertSame(ada, ContactMatcher.findContactByPhones(listOf(ada, bob), listOf("+100")))
        assertSame(ada, ContactMatcher.findContactByPhones(listOf(ada, bob), listOf("+100", "+101")))
        // Bob lacks +101, so a call with both numbers finds no one.
        assertNull(ContactMatcher.findContactByPhones(listOf(bob), listOf("+100", "+101")))
        // A call whose contact has no numbers matches no one.
        assertNull(ContactMatcher.findContactByPhones(listOf(ada, bob), emptyList()))
        assertSame(bob, ContactMatcher.findContactByPhonesExcluding(listOf(ada, bob), listOf("+100"), listOf(ada)))
        assertNull(ContactMatcher.findContactByPhonesExcluding(listOf(ada, bob), listOf("+100"), listOf(ada, bob)))
    }

    @Test
    fun aMatchedDeviceContactGivesItsNameFillsNoCompanyOverTheContactsOwnAndMarksTheContactAsInTheAddressBook() {
        val stored = Contact.createEmpty().copy(uuid = "u", name = "A. L.", company = "Engines", phones = listOf("+100"))
        // Bob comes first and holds +100 but has no normalized numbers here; the test expects Ada,
        // so the match goes through normalized numbers.
        assertSame(ada, ContactMatcher.findMatchingContact(listOf(bob.copy(normalizedPhones = emptyList()), ada), stored))

        val merged = ContactMatcher.mergeDeviceContact(stored, Some(ada))
        assertEquals("Ada", merged.displayName)
        assertEquals("Engines", merged.company)
        assertTrue(merged.existInAddressBook)
        assertEquals("key-Ada", merged.addressBookContactLookupKey)
        assertSame(stored, ContactMatcher.mergeDeviceContact(stored, None))
    }

    @Test
    fun theDeviceSearchForgivesMoreTyposInLongerWords() {
        val fuzzy = FuzzyMatcher()
        assertTrue(fuzzy.matches("Anna", "anna "))
        assertFalse(fuzzy.matches("Anna", "Anne"))
        assertTrue(fuzzy.matches("Johnny", "Jonny"))
        // Christopher to Kristopher is two edits in eleven letters and passes. Kristofer needs two
        // more, four in all, and fails. Anne is one edit from Anna yet fails, at four letters.
        assertTrue(fuzzy.matches("Christopher", "Kristopher"))
        assertFalse(fuzzy.matches("Christopher", "Kristofer"))
        // A short name matches a query that holds it with at most one more letter.
        assertTrue(fuzzy.matches("bo", "bob"))
        assertFalse(fuzzy.matches("bo", "bobby"))
        assertTrue(fuzzy.matchesAny(listOf("Acme", "Margaret Hamilton"), "hamiltn"))
        assertFalse(fuzzy.matchesAny(emptyList(), "ada"))
    }
}
