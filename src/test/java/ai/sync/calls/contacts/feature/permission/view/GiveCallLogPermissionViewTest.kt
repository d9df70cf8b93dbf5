/*
 * Opens the main activity on its calls view, finds the call-log permission row among the feed
 * fragment's views, taps its allow button and checks that READ_CALL_LOG was requested.
 */
package ai.sync.calls.contacts.feature.permission.view

import ai.sync.calls.main.MainActivity
import android.Manifest
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.idleUntil

/** The calls tab of a user who hasn't given the call log permission: its row asks for it. */
@RunWith(RobolectricTestRunner::class)
class GiveCallLogPermissionViewTest {

    /**
     * Searches depth-first in child order. The type test comes first, so a matching view is
     * returned even when it is itself a ViewGroup.
     */
    private fun find(view: View): GiveCallLogPermissionView? = when (view) {
        is GiveCallLogPermissionView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theCallsTabAsksForTheCallLogPermission() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigator.showCalls()
        var row: GiveCallLogPermissionView? = null
        // The condition stores what it found in row, so row holds the view that ended the wait.
        idleUntil { activity.navigator.getFeedFragment()?.view?.let(::find).also { row = it } != null }
        assertNotNull(row)

        row!!.findViewById<View>(ai.sync.call.R.id.allow_permission_btn).performClick()
        ShadowLooper.idleMainLooper()

        // If nothing was requested, orEmpty turns the null into an empty array, so the assertion
        // below fails with the asked list as its message.
        val asked = shadowOf(activity).lastRequestedPermission?.requestedPermissions.orEmpty()
        assertTrue(asked.toList().toString(), Manifest.permission.READ_CALL_LOG in asked)
    }
}
