/*
 * Opens the description screen with a starting text, replaces it and taps done, then reads the
 * result set on the activity through its shadow. The looper is idled after the click so any work
 * the click posts has run before the checks.
 */
package ai.sync.calls.businesscard.feature.businessdetails

import ai.sync.call.R
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The card's business description, edited on its own screen and handed back to the card editor. */
@RunWith(RobolectricTestRunner::class)
class BusinessDetailsActivityTest {

    @Test
    fun anEditedDescriptionIsHandedBackOnDone() {
        val activity = Robolectric.buildActivity(BusinessDetailsActivity::class.java,
            BusinessDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "Plumbing")).setup().get()
        val input = activity.findViewById<EditText>(R.id.description)
        // The description given to createIntent fills the field when the screen opens.
        assertEquals("Plumbing", input.text.toString())

        input.setText("Plumbing and heating since 1990")
        activity.findViewById<View>(R.id.done).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The new text comes back under the "key-description" extra, with RESULT_OK and the screen
        // finishing.
        assertEquals("Plumbing and heating since 1990", shadowOf(activity).resultIntent.getStringExtra("key-description"))
    }
}
