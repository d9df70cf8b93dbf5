/*
 * Opens each settings screen inside a real SettingsActivity and drives it through clicks,
 * lifecycle steps, simulated phone calls or direct callbacks. It reaches the screen by handing a
 * FragmentNavigator, built on the activity's first screen, to a lambda. It then checks what the
 * screen stored through the app component, or what it opened next. The controller of the last
 * opened activity is kept in one field, so the lifecycle helpers act on whichever screen open made
 * last. Stored switch values are read back on a freshly built screen, so only what was saved is
 * checked.
 */
package ai.sync.calls.menu.settings

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import accountsettings.SettingsAccountFragment
import app.account3.DeleteAccountFragment
import app.auth.model.Profile
import app.pelvimex.AutomaticMessagesFragment
import app.di.calls.AccountSettingsFragment
import app.calls.settings.GreetingMessageFragment
import app.calls.settings.SettingsCallsFragment
import app.call.dialog.IncomingCallDialog
import ai.sync.calls.aftercall.AfterCallActivity
import app.calls.settings.SettingsNotificationsFragment
import app.di.facade.BlockListFragment
import contact2.Contact
import io.reactivex.schedulers.Schedulers
import app.ui.navigation.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.junit.Rule
import stubserver.StubServerRule
import testing.idleUntil
import testing.ringingCallStartsTheService
import testing.signInForCalls
import testing.telephony

/**
 * The notifications, calls (with its switches and block list), auto messages, language and account settings, each opened from the
 * settings' main screen as its menu opens it.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    @get:Rule
    val stubServer = StubServerRule()

    /**
     * Read through App.instance at each use rather than held, so it always names the component of
     * the application running the current test.
     */
    private val component get() = App.instance.appComponent

    /**
     * Set by each open and reused by reopenCalls, the permission test and the language test;
     * reading it before any open call fails as an uninitialized lateinit.
     */
    private lateinit var settings: ActivityController<SettingsActivity>

    /**
     * Builds the activity up to resumed and wraps the fragment it first put in the container in a
     * FragmentNavigator for navigate to move from. It then idles the main looper so the
     * navigation's transaction is applied before the container is read again. The returned
     * fragment is the one now in the container; either lookup throws if the container is empty.
     */
    private fun open(navigate: (FragmentNavigator) -> Unit): Fragment {
        settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val activity = settings.get()
        navigate(FragmentNavigator(activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!))
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    }

    @Test
    fun aPickedNotificationSoundIsKept() {
        val screen = open { it.openInbox() } as SettingsNotificationsFragment
        val sound = Uri.parse("content://media/internal/audio/media/7")

        // The result is handed straight to the fragment, carrying the picked URI in the extra that
        // RingtoneManager's picker uses.
        screen.onActivityResult(1231, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound))

        // Checked on the picker held by the app component, so the URI outlives the screen.
        assertEquals(sound, component.ringtonePickerNotification.notificationRingtoneUri)
    }

    @Test
    fun theAfterCallSwitchShowsOnOnceThePhonePermissionsAreGrantedWhileAway() {
        val screen = open { it.openFavorites() } as SettingsCallsFragment
        // Before the phone permissions are granted the after-call switch starts off.
        assertFalse(screen.binding.swAfterCall.isChecked)

        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS)
        // Pause then resume stands for the user leaving and coming back; the switch is expected on
        // without any click on it.
        settings.pause().resume()
        assertTrue(screen.binding.swAfterCall.isChecked)
    }

    /** The calls settings opened anew, the screen opened before closed. */
    private fun reopenCalls(): SettingsCallsFragment {
        // The old activity is destroyed first, so the new screen's switches come from what was
        // stored and not from views that survived.
        settings.pause().stop().destroy()
        return open { it.openFavorites() } as SettingsCallsFragment
    }

    /** A call from [phone], rung through the phone-state broadcast, answered and ended: whether it showed the caller's
     * dialog and whether its end opened the after-call screen. */
    private fun call(phone: String): Pair<Boolean, Boolean> {
        // The service is started with the number before the ringing state is set and destroyed at
        // the end, so each call of this helper has its own.
        val service = ringingCallStartsTheService(phone)
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        val dialog = { (ShadowDialog.getLatestDialog() as? IncomingCallDialog)?.isShowing == true }
        idleUntil(5, dialog)
        // The condition is read once more after the wait, so the recorded answer is the real state
        // whether or not the wait ended early.
        val dialogShown = dialog()
        // Off-hook then idle walks the call through answer and hang-up; the idle state carries no
        // number.
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, phone)
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        var afterCall = false
        // nextStartedActivity hands out each started intent once and then null, so each poll
        // drains the queue and any stops at the first after-call intent. The earlier result is
        // or-ed in because a drained intent is not seen again: poll one may drain an unrelated
        // start and give false, and poll two may find AfterCallActivity and keep true.
        idleUntil(5) {
            afterCall = afterCall || generateSequence { shadowOf(App.instance).nextStartedActivity }
                .any { it.component?.className == AfterCallActivity::class.java.name }
            afterCall
        }
        service.destroy()
        return dialogShown to afterCall
    }

    @Test
    fun eachCallsSwitchKeepsWhatTheUserSetAndOnlyItsOwnScreenFollowsIt() {
        // Signed in for calls and with the overlay permission set before anything opens; the
        // second call below expects the caller's dialog to show.
        signInForCalls()
        ShadowSettings.setCanDrawOverlays(true)
        val stored = component.localSettingsRepository
        // Read before and after all the switch clicks, to show that the calls switches leave these
        // three auto-message settings alone.
        val autoMessages = { listOf(stored.isAssistantAvailable(), stored.isFirstCallAnsweredMessageEnabled(), stored.isFirstCallMissedMessageEnabled()) }
        val messagesBefore = autoMessages()
        var screen = open { it.openFavorites() } as SettingsCallsFragment
        val switches = { listOf(screen.binding.swCallerId.isChecked, screen.binding.swAfterCall.isChecked) }
        // In this setup both switches start on.
        assertEquals(listOf(true, true), switches())

        // With caller ID off the switches read [false, true]; the first call then shows no dialog
        // but still opens the after-call screen, false to true.
        screen.binding.swCallerId.performClick()
        screen = reopenCalls()
        assertEquals(listOf(false, true), switches())
        assertEquals(false to true, call("+12025550123"))

        // With caller ID back on and after-call off the switches read [true, false]; the second
        // call shows its dialog but opens no after-call screen, true to false.
        screen.binding.swCallerId.performClick()
        screen.binding.swAfterCall.performClick()
        screen = reopenCalls()
        assertEquals(listOf(true, false), switches())
        assertEquals(true to false, call("+12025550124"))

        // Turning after-call back on returns both switches to their starting values, [true, true].
        screen.binding.swAfterCall.performClick()
        screen = reopenCalls()
        assertEquals(listOf(true, true), switches())
        assertEquals(messagesBefore, autoMessages())
    }

    @Test
    fun theBlockListShowsTheBlockedContactsUntilOneIsUnblockedFromItsRow() {
        component.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0, 0, null, null, null, null))
        val contacts = component.contactInfoRepository
        // The contact is saved and marked as spam on the io scheduler, and the test blocks until
        // both finish, so the block list has its one entry when opened.
        contacts.saveContact(Contact.createEmpty().copy(uuid = "c1", name = "Ann Lee", phones = listOf("+15550123")), false, null)
            .andThen(contacts.markContactsSpam(listOf("c1"), true)).subscribeOn(Schedulers.io()).blockingAwait()
        val calls = open { it.openFavorites() } as SettingsCallsFragment

        calls.binding.itemBlockList.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The block list replaces the calls screen in the same container.
        val blockList = calls.parentFragmentManager.findFragmentById(R.id.fragment_container) as BlockListFragment
        val rows = blockList.binding.recyclerView
        // The list is measured and laid out on every poll, at 1000 by 2000 pixels, so that its
        // adapter's rows become children; childCount stays 0 until that happens.
        idleUntil { rows.measure(0, 0); rows.layout(0, 0, 1000, 2000); rows.childCount > 0 }
        // With one blocked contact the toolbar title ends in the count (1).
        assertTrue(blockList.binding.toolbar.title.endsWith("(1)"))

        // The row's more button opens a popup, whose menu_text view is clicked; the empty view
        // showing afterwards proves the only row is gone.
        rows.getChildAt(0).findViewById<View>(R.id.more).performClick()
        shadowOf(App.instance).latestPopupWindow.contentView.findViewById<View>(R.id.menu_text).performClick()
        idleUntil { blockList.binding.emptyView.isShown }
        assertTrue(blockList.binding.emptyView.isShown)
    }

    @Test
    fun theAutoMessagesLeadToTheGreetingMessage() {
        val screen = open { it.openSearch() } as AutomaticMessagesFragment

        // A click on the greeting message row replaces this screen in the container once the
        // looper is idled.
        screen.requireView().findViewById<View>(R.id.containerGreetingMessage).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.parentFragmentManager.findFragmentById(R.id.fragment_container) is GreetingMessageFragment)
    }

    @Test
    fun aPickedLanguageIsKeptAndTheAppStartsAnewAtTheMainScreen() {
        // English is stored first, so that picking German is a real change.
        component.localSettingsRepository.setLanguage("en")
        val screen = open { it.openSettings() } as AccountSettingsFragment

        // The selection callback is called directly, with a fresh, unattached DialogFragment in
        // place of the language dialog.
        screen.onLanguageSelected(DialogFragment(), "de")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("de", component.localSettingsRepository.language)
        // The started activity is read from the settings activity's shadow and must be
        // MainActivity, started after the language is stored.
        assertEquals(MainActivity::class.java.name, shadowOf(settings.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAccountScreenKeepsATypedNameAndLeadsToTheAccountDeletion() {
        // A session and a profile are stored so the screen has an account to show, with its email
        // in the email field.
        component.userStorage.sessionId = "Bearer token-account"
        component.userStorage.setProfile(Profile("u1", "ann@example.com", "Ann Lee", false, 0, 0, null, null, null, null))
        val screen = open { it.openCallLog() } as SettingsAccountFragment
        assertEquals("ann@example.com", screen.binding.accountEmail.text.toString())

        screen.binding.accountFullName.setText("Ann Smith")
        // The typed text is passed to the view model and must be kept in user storage as the
        // pending profile name.
        screen.viewModel.updateAccountName(screen.binding.accountFullName.text.toString())
        assertEquals("Ann Smith", component.userStorage.getPendingProfileName())

        // The delete button opens the deletion screen in the same container once the looper is
        // idled.
        screen.binding.deleteButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.parentFragmentManager.findFragmentById(R.id.fragment_container) is DeleteAccountFragment)
    }

    @Test
    fun theAfterCallScreensAutoMessagesModeOpensTheAutomaticMessages() {
        // This mode, with no navigation call at all, puts the automatic messages in the container.
        val intent = SettingsActivity.createIntent(App.instance, "mode_show_automessages")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is AutomaticMessagesFragment)
    }
}
