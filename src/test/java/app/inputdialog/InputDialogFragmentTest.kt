/*
 * Shows InputDialogFragment's dialog on a bare AppCompatActivity, edits the text and confirms,
 * checking that the predefined text fills the field, that edits reach textChangeCallback and that
 * the confirm callback gets the edited text.
 */
package app.inputdialog

import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InputDialogFragmentTest {

    @Test
    fun theInputDialogHandsOnTheEditedTextWhenConfirmed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var entered: String? = null
        val edits = mutableListOf<String>()
        val dialog = InputDialogFragment.createDialog(
            activity,
            title = "Event",
            predefinedText = "Birthday",
            textChangeCallback = { _, text -> edits += text.toString() },
            callback = { entered = it }
        )
        dialog.show()
        assertEquals("Birthday", dialog.getInputField().text.toString())

        dialog.getInputField().setText("Anniversary")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // Runs pending main-looper work, so anything the click posted has run before the asserts.
        ShadowLooper.idleMainLooper()

        assertEquals("Anniversary", entered)
        // The last change seen by textChangeCallback is the final text.
        assertEquals("Anniversary", edits.last())
    }
}
