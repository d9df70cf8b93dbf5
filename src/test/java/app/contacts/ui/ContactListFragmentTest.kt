package app.contacts.ui

import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import ai.sync.call.R
import ai.sync.calls.activity.call.info.ContactDetailsActivity
import contact2.Contact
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
            component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ada", name = "Ada Lovelace", phones = listOf("+100"),
                workspaceId = component.workspacePreferences.workspaceId), false, null).blockingAwait()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigator.showContacts()
        idleUntil { activity.navigator.getContactListFragment()?.view?.let { texts(it).any { text -> text.contains("Ada Lovelace") } } == true }
        val contacts = activity.navigator.getContactListFragment()!!
        val shown = texts(contacts.requireView())
        assertTrue(shown.toString(), shown.any { it.contains("Ada Lovelace") })

        val list = contacts.requireView().findViewById<RecyclerView>(R.id.rvContacts)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { text -> text.contains("Ada Lovelace") } }.performClick()
        ShadowLooper.idleMainLooper()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(ContactDetailsActivity::class.java.name, details.component?.className)
    }
}
