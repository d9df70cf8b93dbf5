/*
 * Builds the data first: a profile, a stored contact with one number, and that number blocked
 * through callerIdFacade. It then opens SettingsActivity and navigates to the assistant screen,
 * expecting a DisabledContactsFragment in the container. The list row must show the stored
 * contact's name. Choosing the row's menu item must empty the list until the empty view shows. The
 * data calls run on io and are awaited before the activity starts, so the screen can load them.
 */
package app.contacts.block

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.menu.settings.SettingsActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.model.Profile
import app.ui.navigation.FragmentNavigator
import contact2.Contact
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.idleUntil

/**
 * The assistant's disabled contacts, opened from the settings: each disabled number shows its stored contact, and a
 * number enabled again from its row's menu leaves the list.
 */
@RunWith(RobolectricTestRunner::class)
class DisabledContactsFragmentTest {

    @Test
    fun theDisabledNumbersAreListedWithTheirContactsUntilEnabledAgain() {
        val app = RuntimeEnvironment.getApplication() as App
        val component = app.appComponent
        component.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        component.contactInfoRepository.saveContact(Contact.createEmpty().copy(uuid = "contact-1", name = "Ann Lee",
            phones = listOf("+15550123")), false, null).subscribeOn(Schedulers.io()).blockingAwait()
        // Blocking the number puts it on the disabled list; it matches the contact's phone, so the
        // row can show the contact's name.
        component.callerIdFacade.blockNumbers(listOf("+15550123")).subscribeOn(Schedulers.io()).blockingAwait()

        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Navigates from whichever fragment the settings activity placed in the container.
        FragmentNavigator(activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!).openAssistant()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as DisabledContactsFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The list is laid out again on each poll because rows appear only after the asynchronous
        // load and a layout pass.
        idleUntil { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount >= 1 }

        val names = (0 until list.childCount).map { (list.getChildAt(it) as ViewGroup).findViewById<TextView>(R.id.contact_name_text).text.toString() }
        assertEquals(listOf("Ann Lee"), names)

        list.getChildAt(0).findViewById<View>(R.id.more).performClick()
        // The row's more button opens a popup window, and its menu_text entry enables the number
        // again.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.menu_text).performClick()
        // The empty view shows once the only disabled number has left the list.
        idleUntil { fragment.binding.emptyView.isShown }
        assertTrue(fragment.binding.emptyView.isShown)
    }
}
