/*
 * Starts MainActivity under Robolectric and checks what it shows. It covers the main fragment with
 * four bottom tabs and the calls tab selected, the tab chosen through createIntent, and the drawer
 * opened by DrawerController. It also covers a new user's path from the permission screen through
 * the SIM picker and restore screen to the calls feed, and checks that a declined call-screening
 * role request is not made again. Permissions and preferences are set on the app before the
 * activity is built, since what the activity shows depends on them.
 */
package ai.sync.calls.main

import ai.sync.call.R
import ai.sync.calls.App
import android.app.Activity
import android.app.role.RoleManager
import android.graphics.Bitmap
import android.telephony.SubscriptionManager
import android.view.View
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.context.di.AppPreferences
import app.di.ui2.SimCardPickerFragment
import app.feed.di.CallFeedFragment
import app.feed.pager.RestoreFragment
import android.graphics.Canvas
import app.inject.viewmodel.DrawerController
import app.inject.viewmodel.MainFragment
import app.ui.binding.MainScreenBinding
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import permission.CallPermissions
import testing.idleUntil
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import permission.PermissionFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun appStartsAndMainActivityShowsTheMainScreenWithThePermissionsScreenOverIt() {
        val app = RuntimeEnvironment.getApplication()
        // The Robolectric application is the app's own instance, so the test and App.instance
        // share one app.
        assertSame(app, App.instance)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val mainFragment = activity.supportFragmentManager.findFragmentById(R.id.main_container) as MainFragment
        assertSame(mainFragment, activity.navigator.getCallFragment())
        val binding = MainScreenBinding.bind(mainFragment.requireView())
        assertEquals(4, binding.bottomNavigationPanel.menu.size())
        assertEquals(MainFragment.MainTab.CALLS, mainFragment.getSelectedTab())
        // A new user has neither a verified phone nor a plan: the main screen asks for the permissions first.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.root_container) is PermissionFragment)
    }

    @Test
    fun anIntentOfCreateIntentOpensTheMainScreenOnItsTab() {
        val intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), MainFragment.MainTab.TAGS)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals(MainFragment.MainTab.TAGS, activity.navigator.getCallFragment()!!.getSelectedTab())
    }

    @Test
    fun drawerControllerOpensTheNavigationDrawer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        DrawerController(activity).openDrawer2()
        activity.drawDrawerSliding()
        assertTrue(activity.drawerBinding.drawer.isDrawerOpen(activity.drawerBinding.navView))
    }

    @Test
    fun aNewUserWhoAllowsThePermissionsPicksTheSimCardsAndReachesTheCallsFeed() {
        val app = App.instance
        // The restore step enqueues a RestoreWorker, so a test WorkManager is set up first and its
        // database is closed at the end.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        shadowOf(app).grantPermissions(*CallPermissions.requiredPermissions(), *CallPermissions.notificationPermissions)
        // The permission screen asked for them; caller id is asked for without the call-screening role.
        AppPreferences(app).apply { basePermissionAsked = true; callerIdPermission = true; overlayPermission = true }
        // Two active SIMs, ids 10 and 11 in slots 0 and 1, are set before the activity starts. The
        // accept tap below then leads to the SIM picker.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(listOf(
            SubscriptionInfoBuilder.newBuilder().setId(10).setSimSlotIndex(0).buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(1).buildSubscriptionInfo()))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager

        // tvAccept is the permission screen's accept button. Each step then waits for the next
        // screen to appear in root_container.
        activity.findViewById<View>(R.id.tvAccept).performClick()
        idleUntil { fragments.findFragmentById(R.id.root_container) is SimCardPickerFragment }
        (fragments.findFragmentById(R.id.root_container) as SimCardPickerFragment).binding.continueButton.performClick()
        idleUntil { fragments.findFragmentById(R.id.root_container) is RestoreFragment }
        val restore = WorkManager.getInstance(app).getWorkInfosByTag("RestoreWorker").get().single()
        // The restore screen stays until the test driver marks the restore worker's constraints
        // met and lets the test WorkManager run it.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(restore.id)
        idleUntil { fragments.findFragmentById(R.id.call_container) is CallFeedFragment }

        // Once the flow is done, nothing is left over the main screen.
        assertNull(fragments.findFragmentById(R.id.root_container))
        assertTrue(fragments.findFragmentById(R.id.call_container) is CallFeedFragment)
        WorkManagerTestInitHelper.closeWorkDatabase()
    }

    @Test
    fun theCallScreeningRolesAnswerIsNotFollowedByAnotherRequest() {
        val app = App.instance
        shadowOf(app).grantPermissions(*CallPermissions.requiredPermissions(), *CallPermissions.notificationPermissions)
        // Unlike the test above, callerIdPermission is left unset here.
        AppPreferences(app).apply { basePermissionAsked = true; overlayPermission = true }
        App.component.userStorage.setNotificationsEnabled(true) // the permission screen was passed; the role is not held
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Switches the bottom navigation to the contacts tab before the pause and resume that
        // follow.
        MainScreenBinding.bind(activity.navigator.getCallFragment()!!.requireView()).bottomNavigationPanel.selectedItemId = R.id.id_contacts_nav
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        // The resume leads to a role request that is started for a result.
        val roleRequest = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, roleRequest.intent.action)

        // The activity is paused while RESULT_CANCELED is delivered for the role request, then
        // resumed, as when the system's role dialog closes.
        controller.pause()
        shadowOf(activity).receiveResult(roleRequest.intent, Activity.RESULT_CANCELED, null)
        controller.resume()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}

/** The drawer slides in as it is drawn, frame by frame: draws 30 frames of 50 ms. */
internal fun MainActivity.drawDrawerSliding() {
    // An ARGB_8888 canvas of 400 by 800 pixels, on which the whole decor view is drawn.
    val canvas = Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888))
    // Each frame first advances the main looper by 50 ms, so the 30 frames cover 1.5 s in all.
    repeat(30) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        window.decorView.draw(canvas)
    }
}
