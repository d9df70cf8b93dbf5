/*
 * Opens the address search screen and checks both ways it can finish. Pressing done on the text
 * field returns RESULT_OK with the typed text wrapped as an Address under "key-selected-place".
 * Back returns RESULT_CANCELED. After each action the main looper is idled so posted work runs
 * before the checks.
 */
package ai.sync.calls.businesscard.feature.searchaddress

import ai.sync.call.R
import android.app.Activity
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.location.Address
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The card's address, searched on its own screen and handed back to the card editor. */
@RunWith(RobolectricTestRunner::class)
class SearchAddressActivityTest {

    @Test
    fun typedTextIsHandedBackAsTheAddressOnDone() {
        val activity = Robolectric.buildActivity(SearchAddressActivity::class.java,
            SearchAddressActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val input = activity.findViewById<EditText>(R.id.search_text)

        input.setText("12 Harbour Street, Leith")
        // No suggestion is picked: the raw text itself becomes the Address, so equality below
        // compares the whole string.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(Address("12 Harbour Street, Leith"),
            shadowOf(activity).resultIntent.getParcelableExtra<Address>("key-selected-place"))
    }

    @Test
    fun backCancelsTheSearch() {
        val activity = Robolectric.buildActivity(SearchAddressActivity::class.java,
            SearchAddressActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()

        // No text is entered, so cancelling leaves no result intent to check, only the code.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
