/*
 * Each test builds activities with Robolectric against a stub server rule, with a test WorkManager
 * set up before and closed after. Tests reach MenuFragment as the nav_view fragment and work the
 * views of its binding. Results come from started intents, the user storage, the menu's texts and
 * the Zendesk helper's recorded tickets. Explicit idles of the main looper flush posted UI work
 * between steps, and idleUntil waits for conditions that settle asynchronously.
 */
package menu

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.activity.welcome.WelcomeActivity
import ai.sync.calls.main.MainActivity
import ai.sync.calls.menu.faq.FAQActivity
import ai.sync.calls.rateus.feedback.SendFeedBackActivity
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.widget.RatingBar
import app.di.zendesk.SendFeedbackFragment
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.auth.model.Profile
import app.di.purchases.SubscriptionPlan
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServerRule
import testing.idleUntil

/** The main screen's side menu: it shows the signed-in user and their plan, its sign-out, once confirmed, ends the session, and its support opens the FAQ. */
@RunWith(RobolectricTestRunner::class)
class MenuFragmentTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun theMenuShowsTheUserAndSignsOutOnceConfirmed() {
        val component = App.instance.appComponent
        // A session id and a profile are stored before the activity starts, so the main screen
        // opens signed in and the menu can show the name.
        component.userStorage.sessionId = "Bearer token-menu"
        component.userStorage.setProfile(Profile("u1", "ann@example.com", "Ann Lee", false, 0, 0, null, null, null, null))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.supportFragmentManager.findFragmentById(R.id.nav_view) as MenuFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ann Lee", menu.binding.name.text.toString())

        menu.binding.logout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        var started: Intent? = null
        // The intent is captured inside the poll because nextStartedActivity takes it off the
        // record.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertFalse(component.userStorage.isLoggedIn())
        assertEquals(WelcomeActivity::class.java.name, started?.component?.className)
    }

    /** Signs a new user in on the welcome screen's sign-in (the server's new account has the e-mail and no name); gives the intent that it starts. */
    private fun signInOnTheWelcomeScreen(): Intent {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java,
            Intent(App.instance, WelcomeActivity::class.java).putExtra("extra-show-login", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The launcher gets a successful result with a code and a user name, as if sign-in had
        // finished.
        welcome.microsoftAuthLauncher.onActivityResult(1001, Activity.RESULT_OK,
            Intent().putExtra("result_code", "code-1").putExtra("result_username", "ada@example.com"))
        var started: Intent? = null
        idleUntil { shadowOf(welcome).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    @Test
    fun aUserWhoSignsInWhileTheMainScreenIsOpenSeesTheirEmailInTheMenu() {
        // The signed-out main screen stays open under the welcome screen (as the login reminder opens it).
        val open = Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        val started = signInOnTheWelcomeScreen()

        // Android's part: the manifest's singleTask main screen gets the intent itself, unless the intent clears its task.
        val launchMode = App.instance.packageManager.getActivityInfo(ComponentName(App.instance, MainActivity::class.java), 0).launchMode
        // Worked case: with singleTask mode and no FLAG_ACTIVITY_CLEAR_TASK on the intent, the
        // open instance gets the intent through newIntent and comes back to the front. Otherwise
        // that instance is destroyed and a new main screen starts from the intent.
        val activity = if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK == 0) {
            open.newIntent(started).restart().resume().get()
        } else {
            open.destroy()
            Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        }
        val menu = activity.supportFragmentManager.findFragmentById(R.id.nav_view) as MenuFragment
        // The e-mail reaches the menu asynchronously after sign-in, so the test waits before
        // comparing.
        idleUntil { menu.binding.email.text.isNotEmpty() }
        assertEquals("ada@example.com", menu.binding.email.text.toString())
    }

    @Test
    fun anUnpaidUserIsOfferedTheUpgradeAndAUserWithAPlanSeesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, signInOnTheWelcomeScreen()).setup().get()
        val header = (activity.supportFragmentManager.findFragmentById(R.id.nav_view) as MenuFragment).binding.headerSubscription
        // A fresh account has no plan, so the header's title first reads upgrade_now.
        idleUntil { !header.title.isNullOrEmpty() }
        assertEquals(activity.getString(R.string.upgrade_now), header.title.toString())

        // The server grants a monthly plan; the restore's load of the workspaces brings it in.
        val component = App.instance.appComponent
        // The grant expires 86,400 seconds, one day, after the current time in seconds. Reloading
        // the workspaces is what brings it into the app.
        stubServer.server.grantPurchase(component.userStorage.sessionId, SubscriptionPlan.INDIVIDUAL_MONTHLY.sku, System.currentTimeMillis() / 1000 + 86_400)
        component.workspaceUseCase.initWorkspaces().subscribeOn(Schedulers.io()).blockingAwait()
        idleUntil { header.title.toString() == activity.getString(R.string.premium_member) }
        assertEquals(activity.getString(R.string.premium_member), header.title.toString())
        assertTrue(header.subtitle.toString().startsWith(activity.getString(R.string.pro)))
    }

    @Test
    fun theSupportOpensTheFaqScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.supportFragmentManager.findFragmentById(R.id.nav_view) as MenuFragment
        // The support entry starts FAQActivity, and the FAQ screen must receive the app
        // component's own zendeskHelper instance.
        menu.binding.support.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FAQActivity::class.java.name, started.component?.className)
        val faq = Robolectric.buildActivity(FAQActivity::class.java, started).setup().get()
        assertSame(App.instance.appComponent.zendeskHelper, faq.zendeskHelper)
        assertEquals(faq.getString(R.string.faq_title), faq.title.toString())
    }

    @Test
    fun aLowRatingLeadsToFeedbackThatIsSent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.supportFragmentManager.findFragmentById(R.id.nav_view) as MenuFragment
        shadowOf(Looper.getMainLooper()).idle()
        menu.binding.llRateLeader.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rating = ShadowDialog.getLatestDialog() as AlertDialog
        // A three-star rating confirmed with the positive button must lead to
        // SendFeedBackActivity.
        rating.findViewById<RatingBar>(R.id.rating_bar)!!.rating = 3f
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SendFeedBackActivity::class.java.name, started?.component?.className)

        val feedback = Robolectric.buildActivity(SendFeedBackActivity::class.java, started).setup().get()
        val form = feedback.supportFragmentManager.findFragmentById(R.id.fragment_container) as SendFeedbackFragment
        form.binding.editText.setText("The dialpad opens slowly")
        form.binding.sendButton.performClick()
        // Idling the looper lets the send finish, after which the helper's tickets hold exactly
        // the typed text.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("The dialpad opens slowly"), App.instance.appComponent.zendeskHelper.tickets.map { it.text })
    }
}
