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

/** The greeting settings edit the message sent after an answered call in SendSmsDialog. */
@RunWith(RobolectricTestRunner::class)
class SendSmsDialogTest {

    @Test
    fun theTypedAnsweredCallMessageIsStored() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        FragmentNavigator(activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!).openSettingsScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as GreetingMessageFragment

        screen.binding.containerAnsweredCallMessageText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (screen.childFragmentManager.findFragmentByTag("tag_answered_call_message") as SendSmsDialog).requireDialog() as MaterialDialog
        dialog.getInputField().setText("Thanks for the call")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()

        assertEquals("Thanks for the call", App.instance.appComponent.localSettingsRepository.getFirstCallAnsweredMessage())
    }
}
