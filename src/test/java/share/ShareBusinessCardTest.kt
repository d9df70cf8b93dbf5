/*
 * Builds the share chooser for three contacts, two of them with phones, and runs its single
 * initial intent through ShareBusinessCardProxyActivity. The proxy must start an ACTION_SENDTO
 * intent and finish. A second test hands the proxy one contact with only an e-mail and expects
 * nothing to start.
 */
package share

import ai.sync.calls.businesscard.feature.share.ShareBusinessCardProxyActivity
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sharing a business card by SMS: the chooser's SMS entry opens the SMS app for the contacts with the card's text. */
@RunWith(RobolectricTestRunner::class)
class ShareBusinessCardTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theSmsEntryOpensTheSmsAppForEveryContactWithAPhone() {
        val contacts = listOf(ShareContact("1", "Ann", phone = "+15550001"), ShareContact("2", "Bob", email = "bob@example.com"),
            ShareContact("3", "Cid", phone = "+15550003"))
        val chooser = buildSendIntent(context, contacts, "My card")
        // single() fails unless the chooser carries exactly one initial intent.
        val smsEntry = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent

        val activity = Robolectric.buildActivity(ShareBusinessCardProxyActivity::class.java, Intent(smsEntry)).setup().get()

        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // Worked case: Ann and Cid have phones and Bob has only an e-mail. The recipients are
        // therefore +15550001 and +15550003, joined by ';' in list order, with Bob skipped. The
        // card text travels in sms_body.
        assertEquals("smsto:+15550001;+15550003", sms.dataString)
        assertEquals("My card", sms.getStringExtra("sms_body"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aContactWithoutAPhoneOpensNothing() {
        val intent = ShareBusinessCardProxyActivity.createIntent(context, ShareContact("2", "Bob", email = "bob@example.com"), "My card")

        val activity = Robolectric.buildActivity(ShareBusinessCardProxyActivity::class.java, intent).setup().get()

        assertNull(shadowOf(activity).nextStartedActivity)
        // The proxy finishes whether or not it opened the SMS app.
        assertTrue(activity.isFinishing)
    }
}
