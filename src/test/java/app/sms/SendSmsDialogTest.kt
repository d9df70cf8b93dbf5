/*
 * Walks from the settings screen to the greeting and assistant screens, types a message into their
 * SendSmsDialog and checks what the local settings repository stores. Each openAutoMessages call
 * builds a fresh SettingsActivity. So reopening the greeting shows the message read back from
 * storage, not the one typed into the old screen.
 */
package app.sms

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.menu.settings.SettingsActivity
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.calls.settings.GreetingMessageFragment
import assistant.settings.AssistantSettingsFragment
import app.inputdialog.getInputField
import app.pelvimex.AutomaticMessagesFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings' auto messages lead to the greeting and the assistant's settings, which edit their messages in SendSmsDialog. */
@RunWith(RobolectricTestRunner::class)
class SendSmsDialogTest {

    /** Opens the settings' auto messages, then the row [row] of it; gives the screen that it opens. */
    private fun openAutoMessages(row: Int): Fragment {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.autoMessages).performClick()
        // Idling after each click runs the fragment transaction it started before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is AutomaticMessagesFragment)
        activity.findViewById<View>(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    }

    /** Types [text] into the SendSmsDialog tagged [tag] and confirms it. */
    private fun typeInto(screen: Fragment, tag: String, text: String) {
        // Idling first lets the click that opens the dialog finish its transaction, so the dialog
        // fragment can be found by its tag in the screen's child manager.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (screen.childFragmentManager.findFragmentByTag(tag) as SendSmsDialog).requireDialog() as MaterialDialog
        dialog.getInputField().setText(text)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
    }

    @Test
    fun theTypedAnsweredCallMessageIsStoredAndShownWhenTheGreetingOpensAgain() {
        // The greeting row opens the greeting screen, and its answered-call row opens the dialog.
        val screen = openAutoMessages(R.id.containerGreetingMessage) as GreetingMessageFragment
        screen.binding.containerAnsweredCallMessageText.performClick()
        typeInto(screen, "tag_answered_call_message", "Thanks for the call")

        // This is read right after the click, so the message is stored while the click is handled.
        assertEquals("Thanks for the call", App.instance.appComponent.localSettingsRepository.getFirstCallAnsweredMessage())
        assertEquals("Thanks for the call",
            (openAutoMessages(R.id.containerGreetingMessage) as GreetingMessageFragment).binding.messageText.text.toString())
    }

    @Test
    fun theAssistantsTypedMissedCallMessageIsStored() {
        val screen = openAutoMessages(R.id.containerMissedCallsMessage) as AssistantSettingsFragment
        screen.requireView().findViewById<View>(R.id.containerMissedCallMessageText).performClick()
        // The typed text ends in a space, and the stored message is expected without it.
        typeInto(screen, " TAG_MISSED_CALL_SMS_TXT_DIALOG", "Sorry I missed you ")

        assertEquals("Sorry I missed you", App.instance.appComponent.localSettingsRepository.getMissedCallMessageNew())
    }
}
