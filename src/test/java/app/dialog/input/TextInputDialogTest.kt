/*
 * Opens TextInputDialog in a real activity and types through its views to check what reaches the
 * callback set with setOnTextConfirmed. open builds the dialog with a limit of 10 and shows it.
 * submit sets the text, clicks the add button and drains the main looper, so each assertion sees
 * the outcome of the click.
 */
package app.dialog.input

import ai.sync.call.R
import ai.sync.calls.main.MainActivity
import android.os.Looper
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The text input dialog (tag names, messages): what is typed reaches the caller on Add, within the limit. */
@RunWith(RobolectricTestRunner::class)
class TextInputDialogTest {

    private fun open(confirmed: MutableList<String>): TextInputDialog {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The last argument, 10, is the limit the second test crosses, since "Eleven char" has 11
        // characters.
        val dialog = TextInputDialog.newInstance("Tag name", "", "Save", 10)
        dialog.setOnTextConfirmed { confirmed += it }
        dialog.show(activity.supportFragmentManager, "input")
        // Runs the show transaction at once so that dialog is non-null when submit dereferences
        // it.
        activity.supportFragmentManager.executePendingTransactions()
        return dialog
    }

    private fun TextInputDialog.submit(text: String) {
        val window = dialog!!
        window.findViewById<EditText>(R.id.suggest_name_edit_text).setText(text)
        window.findViewById<android.view.View>(R.id.suggest_add_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theTrimmedTextGoesToTheCallerAndTheDialogCloses() {
        val confirmed = mutableListOf<String>()
        val dialog = open(confirmed)
        dialog.submit("  Work  ")
        assertEquals(listOf("Work"), confirmed)
        assertFalse(dialog.dialog?.isShowing ?: false)
    }

    @Test
    fun blankOrTooLongTextKeepsTheDialogOpen() {
        val confirmed = mutableListOf<String>()
        val dialog = open(confirmed)
        dialog.submit("   ")
        dialog.submit("Eleven char")
        assertEquals(emptyList<String>(), confirmed)
        assertTrue(dialog.dialog!!.isShowing)
    }
}
