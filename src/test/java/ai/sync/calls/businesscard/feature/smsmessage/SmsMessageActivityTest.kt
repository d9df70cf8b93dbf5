/*
 * Opens the SMS text editor through `open`, with or without a starting message. Save returns the
 * edited text under "key-message" with RESULT_OK. Back finishes at once when the text is
 * unchanged, but shows a dialog and stays open when it differs. Each action is followed by idling
 * the main looper, so posted finish or dialog work has run before the checks.
 */
package ai.sync.calls.businesscard.feature.smsmessage

import ai.sync.call.R
import android.app.Activity
import android.os.Looper
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The business card's SMS text, edited on its own screen and handed back to the card editor. */
@RunWith(RobolectricTestRunner::class)
class SmsMessageActivityTest {

    /**
     * message may be null; setup takes the activity through create, start and resume before it is
     * returned.
     */
    private fun open(message: String?) = Robolectric.buildActivity(SmsMessageActivity::class.java,
        SmsMessageActivity.createIntent(RuntimeEnvironment.getApplication(), message)).setup().get()

    @Test
    fun anEditedMessageIsHandedBackOnSave() {
        val activity = open("Hi")
        val input = activity.findViewById<EditText>(R.id.message)
        assertEquals("Hi", input.text.toString())

        input.setText("Hi, here is my card")
        activity.findViewById<android.view.View>(R.id.save).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Hi, here is my card", shadowOf(activity).resultIntent.getStringExtra("key-message"))
    }

    @Test
    fun backAsksBeforeDroppingChangesButNotWithoutThem() {
        val unchanged = open(null)
        // With no text of its own the screen offers the default one, which is no change.
        assertEquals(unchanged.getString(R.string.business_card_manually_assistant_message),
            unchanged.findViewById<EditText>(R.id.message).text.toString())
        // The text equals the default, so back finishes without asking.
        unchanged.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(unchanged.isFinishing)

        val changed = open("Hi")
        // "Hi" becoming "Bye" counts as a change, so back is held by a dialog instead of
        // finishing.
        changed.findViewById<EditText>(R.id.message).setText("Bye")
        changed.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(changed.isFinishing)
        // Only checks that some dialog was shown, not its text or buttons.
        assertNotNull(ShadowDialog.getLatestDialog())
    }
}
