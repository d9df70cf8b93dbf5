package ai.sync.calls.calls.info.contact.edit

import ai.sync.call.R
import android.content.Intent
import app.settings.EditFullContactFragment
import contact.create.CreateContactArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditContactActivityTest {

    @Test
    fun editingAContactWithANumberHostsTheContactFormWithThatNumber() {
        val intent: Intent = EditContactActivity.createIntentWithPhone(
            RuntimeEnvironment.getApplication(), "contact-1", "+15550100"
        )
        assertEquals("contact-1", intent.getStringExtra("EXTRA_CONTACT_UUID"))

        val activity = Robolectric.buildActivity(EditContactActivity::class.java, intent).create().get()
        activity.supportFragmentManager.executePendingTransactions()

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(fragment is EditFullContactFragment)
        assertEquals(
            CreateContactArgs("+15550100"),
            fragment!!.requireArguments().getParcelable<CreateContactArgs>("EXTRA_CONTACT_PHONE_NUMBER")
        )
    }
}
