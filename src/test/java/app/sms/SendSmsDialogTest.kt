package app.sms

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.menu.settings.SettingsActivity
import android.os.Looper
import app.calls.settings.GreetingMessageFragment
import app.inputdialog.getInputField
import app.ui.navigation.FragmentNavigator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The greeting settings edit the message sent after an answered call in SendSmsDialog, and show it when opened again. */
@RunWith(RobolectricTestRunner::class)
class SendSmsDialogTest {

    private fun openGreeting(): GreetingMessageFragment {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        FragmentNavigator(activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!).openSettingsScreen()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as GreetingMessageFragment
    }

    @Test
    fun theTypedAnsweredCallMessageIsStoredAndShownWhenTheGreetingOpensAgain() {
        val screen = openGreeting()

        screen.binding.containerAnsweredCallMessageText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (screen.childFragmentManager.findFragmentByTag("tag_answered_call_message") as SendSmsDialog).requireDialog() as MaterialDialog
        dialog.getInputField().setText("Thanks for the call")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()

        assertEquals("Thanks for the call", App.instance.appComponent.localSettingsRepository.getFirstCallAnsweredMessage())
        assertEquals("Thanks for the call", openGreeting().binding.messageText.text.toString())
    }
}
