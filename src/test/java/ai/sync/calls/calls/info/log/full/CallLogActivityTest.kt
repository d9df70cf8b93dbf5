/*
 * Checks that CallLogActivity, opened through createIntent for a contact uuid, places a
 * FullCallLogInfoFragment in R.id.fragment_container and carries the uuid under the EXTRA_UUID
 * extra.
 */
package ai.sync.calls.calls.info.log.full

import ai.sync.call.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallLogActivityTest {

    @Test
    fun theCallLogOfAContactHostsTheFullCallLogForThatContact() {
        val intent = CallLogActivity.createIntent(RuntimeEnvironment.getApplication(), "contact-1")

        // The activity is only created, not resumed; executePendingTransactions runs the fragment
        // commit now so findFragmentById can see the fragment.
        val activity = Robolectric.buildActivity(CallLogActivity::class.java, intent).create().get()
        activity.supportFragmentManager.executePendingTransactions()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is FullCallLogInfoFragment)
        // CallLogInfoModule builds the fragment's arguments from this extra.
        assertEquals("contact-1", activity.intent.getStringExtra("EXTRA_UUID"))
    }
}
