/*
 * Drives the app component's contact repository through its Rx calls. Each call is subscribed on
 * the io scheduler and blocked on, so every write has finished before the next step or assertion.
 */
package contact2

import ai.sync.calls.App
import contacttype.ContactPhoneType
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactRepositoryImplTest {

    private val component = (RuntimeEnvironment.getApplication() as App).appComponent
    private val repository = component.contactInfoRepository

    /**
     * Each saved contact is named after its uuid, and its phones are kept in the order given.
     */
    private fun save(uuid: String, vararg phones: String) =
        repository.saveContact(Contact.createEmpty().copy(uuid = uuid, name = uuid, phones = phones.toList()), false, null)
            .subscribeOn(Schedulers.io()).blockingAwait()

    private fun contact(uuid: String) = repository.getContact(uuid).subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun aNewPhoneLeavesItsFormerContactAndAContactStillReachedByARemovedPhoneIsDeleted() {
        save("ann", "111")
        save("bob", "222")
        save("cid", "111")

        // Trace: ann gains 222 and drops 111. 222 is taken from bob, who is left with no phones.
        // cid's only phone was the removed 111, so cid is marked deleted but can still be read
        // back.
        repository.updatePhones("ann", listOf("222"), listOf("111")).subscribeOn(Schedulers.io()).blockingAwait()

        assertEquals(listOf("222"), contact("ann").phones)
        assertEquals(emptyList<String>(), contact("bob").phones)
        assertTrue(contact("cid").isDeleted)
        assertFalse(contact("ann").isDeleted)
    }

    @Test
    fun aContactUnknownToTheAddressBookHasItsFirstPhoneAsAMobileNumber() {
        save("dan", "333", "444")

        val data = repository.getExtendedData("dan").subscribeOn(Schedulers.io()).blockingGet()

        // With no address-book entry, only the first saved phone, 333, comes back, typed MOBILE
        // with 333 in both string fields; 444 is not listed.
        assertEquals(listOf(ContactExtendedData.Phone(ContactPhoneType.MOBILE, "333", "333")), data.phones)
        assertFalse(data.phones.single().isAddressBookNumber)
    }
}
