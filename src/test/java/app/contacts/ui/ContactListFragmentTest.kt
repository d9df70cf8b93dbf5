/*
 * Drives the main screen's contacts tab under Robolectric with the app's real component. One test
 * saves a contact into the current workspace; the other serves contacts from a fake address book.
 * Both open MainActivity and switch to the contacts tab, then poll with idleUntil until the rows
 * appear. They then tap a row and check which details screen starts.
 */
package app.contacts.ui

import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import ai.sync.call.R
import ai.sync.calls.activity.call.info.ContactDetailsActivity
import contact2.Contact
import android.Manifest
import android.provider.ContactsContract
import app.contactdetails.CallInfoArgs
import app.contacts4.ImportContactsUseCaseTest.AddressBook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.idleUntil
import testing.onIo
import testing.texts

/** The contacts tab of the main screen (ContactListFragment) as the component makes it. */
@RunWith(RobolectricTestRunner::class)
class ContactListFragmentTest {

    private val component = App.component

    @After
    fun tearDown() = onIo { component.database.close() }

    @Test
    fun theContactsTabListsAStoredContactOfTheWorkspaceAndOpensItsDetails() {
        onIo {
            // The contact gets the current workspaceId so it belongs to the workspace the tab
            // lists.
            component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ada", name = "Ada Lovelace", phones = listOf("+100"),
                workspaceId = component.workspacePreferences.workspaceId), false, null).blockingAwait()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigator.showContacts()
        idleUntil { activity.navigator.getContactListFragment()?.view?.let { texts(it).any { text -> text.contains("Ada Lovelace") } } == true }
        val contacts = activity.navigator.getContactListFragment()!!
        val shown = texts(contacts.requireView())
        assertTrue(shown.toString(), shown.any { it.contains("Ada Lovelace") })

        // Only rows the RecyclerView has laid out are searched below, and first() throws if none
        // of them shows the name.
        val list = contacts.requireView().findViewById<RecyclerView>(R.id.rvContacts)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { text -> text.contains("Ada Lovelace") } }.performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity reports the intent the tap started, and its component must name the
        // details activity.
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(ContactDetailsActivity::class.java.name, details.component?.className)
    }

    @Test
    fun aDeviceContactShowsAndKeepsItsOwnNameWhenTapped() {
        AddressBook.people = mapOf(7L to ("Ann Archer" to "+14155550100"), 8L to ("Bob Baker" to "+14155550101"))
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigator.showContacts()
        // Returns an empty list while the fragment or its view does not exist yet, so the wait
        // below can poll before the tab is built.
        val rowTexts = { activity.navigator.getContactListFragment()?.view?.let { texts(it) }.orEmpty() }
        idleUntil { rowTexts().contains("Ann Archer") && rowTexts().contains("Bob Baker") }
        // Each row shows the contact's name, not its name and number in one text.
        assertTrue(rowTexts().toString(), rowTexts().containsAll(listOf("Ann Archer", "Bob Baker")))

        val list = activity.navigator.getContactListFragment()!!.requireView().findViewById<RecyclerView>(R.id.rvContacts)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Ann Archer") }.performClick()
        var details: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in details the
        // first time it is seen.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { details = it } != null }
        val uuid = details!!.getParcelableExtra<CallInfoArgs>("call_info")!!.contactUuid
        // The contact uuid in the call_info extra must lead to a stored contact with the device
        // name.
        assertEquals("Ann Archer", onIo { component.contactInfoRepository.getContact(uuid).blockingGet().name })
    }
}
