/*
 * Tests sending the business card by SMS from the contact search. publishTheCard grants SMS and
 * contact permissions and stores a published card for w1. sendTheCardToAda builds on it: it saves
 * a contact, searches for it by name, taps its row and confirms the send dialog. The tests then
 * inspect the broadcast carrying receivers and message, check that the dialog survives a recreate,
 * and check the sent and delivered reports fed back through SmsManager's PendingIntents. waitFor
 * and findText let the tests poll for views and values that appear asynchronously.
 */
package ai.sync.calls.businesscard.feature.searchcontact

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.PhoneType
import android.Manifest
import android.app.Activity
import android.os.Looper
import android.telephony.SmsManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.businesscard2.BusinessCard
import app.businesscard2.Phone
import app.di.billing.ActivitySmsDialogs
import app.rendatec.MessageReceiver
import app.settings.workers.SettingsStorageImpl
import app.sim.SimCardId
import app.sim.SimCardState
import app.simcard.SimCardStorage
import app.sms.SmsType
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import contact2.Contact
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.idleUntil

/**
 * Sending the card: a contact found by name is picked, the message with the card's link goes to the SMS sender, and the
 * system's sent and delivery reports show.
 */
@RunWith(RobolectricTestRunner::class)
class SearchContactActivityTest {

    /**
     * read is called on every poll and the first non-null value is kept; if it is still null once
     * idleUntil returns, the helper throws "timed out".
     */
    private fun <T : Any> waitFor(read: () -> T?): T {
        var found: T? = null
        idleUntil { read()?.also { found = it } != null }
        return found ?: throw AssertionError("timed out")
    }

    /**
     * Depth-first search in child index order for the first TextView whose text starts with the
     * prefix, so "Ada" would also match "Adam Smith".
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.startsWith(text) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    /**
     * Re-read on each use from the Robolectric application, which is cast to App.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /** Publishes a card, picks Ada by name and confirms the SMS dialog. */
    private fun sendTheCardToAda() {
        publishTheCard()
        val component = app.appComponent
        // An empty contact for w1 given a fixed uuid, a name the search can match and one phone
        // number.
        val ada = Contact.createEmpty("w1").copy(uuid = "contact-ada", name = "Ada Lovelace", phones = listOf("+14155550100"))
        // Stored before the activity is built, so the search over saved contacts can return it.
        component.contactRepository.saveContact(ada, false, "w1").subscribeOn(Schedulers.io()).blockingAwait()

        val activity = Robolectric.buildActivity(SearchContactActivity::class.java,
            SearchContactActivity.createIntent(app)).setup().get()
        activity.findViewById<EditText>(R.id.search_text).setText("Ada")
        val list = activity.findViewById<View>(R.id.list)
        val row = waitFor {
            // The list has no real window size in the test, so each poll measures and lays it out
            // at 1080x1920 to make it create row views that findText can walk.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            list.findText("Ada Lovelace")
        }
        (row.parent as View).performClick()
        // The fragment is found by tag, and waitFor retries until both it and its dialog exist.
        val dialog = waitFor { (activity.supportFragmentManager.findFragmentByTag("SendSmsInputDialogFragment") as? DialogFragment)?.dialog }
        (dialog as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    }

    /** Grants the SMS permissions, opens workspace w1 and publishes Ann Lee's card. */
    private fun publishTheCard() {
        val component = app.appComponent
        // Granted on the application's shadow before any screen is opened, so permission checks
        // made later pass.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CONTACTS)
        component.userStorage.sessionId = "token-card"
        component.workspacePreferences.setWorkspaceId("w1")
        // Published with token "t-1" and slug "ann-lee"; the first test looks for that slug in the
        // sent message.
        component.businessCardRepository.saveBusinessCard(BusinessCard(
            uuid = "card-1", workspaceId = "w1", token = "t-1", mode = Mode.PUBLISH, logoUri = null, backgroundUri = null,
            slug = "ann-lee", fullName = "Ann Lee", businessName = "Lee Plumbing", jobTitle = "Owner", businessDescription = null,
            address = null, openingHours = null, phones = listOf(Phone(PhoneType.Mobile, "+15550100")), email = "ann@example.com",
            websites = emptyList(), socialNetworks = emptyList(), smsMessage = null, language = "en", themeColor = null,
            createdAt = 1, updatedAt = 2, isShowWhatsApp = false,
        )).subscribeOn(Schedulers.io()).blockingAwait()
    }

    @Test
    fun thePickedContactIsSentTheCardsLink() {
        sendTheCardToAda()

        // lastOrNull keeps the newest broadcast with this action, and waitFor retries while none
        // has been sent.
        val sent = waitFor { shadowOf(app).broadcastIntents.lastOrNull { it.action == "ai.sync.calls.assistant.SEND_BROADCAST_SMS" } }
        val receivers = sent.getParcelableArrayListExtra<MessageReceiver>("receivers")!!
        assertEquals(listOf("contact-ada"), receivers.map { it.sendingContactUuid })
        assertTrue(sent.getStringExtra("message")!!.contains("ann-lee"))
    }

    @Test
    fun theSendDialogForTwoContactsStillSendsToBothAfterARotation() {
        publishTheCard()
        // The controller is kept so recreate can be called on it later.
        val controller = Robolectric.buildActivity(SearchContactActivity::class.java, SearchContactActivity.createIntent(app)).setup()
        val receivers = listOf(MessageReceiver("+14155550100", "contact-ada", "Ada Lovelace"),
            MessageReceiver("+14155550101", "contact-bob", "Bob Stone"))
        // Opens the send dialog directly for two receivers, without going through the search.
        ActivitySmsDialogs(controller.get()).showSendSmsDialog(receivers, "Hello", SmsType.BUSINESS_CARD_SMS)
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys the activity and builds a new one; the dialog fragment is looked up
        // again by tag on the new activity's fragment manager.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("SendSmsInputDialogFragment") as DialogFragment?
        val dialog = fragment?.dialog as MaterialDialog?
        assertTrue("the recreated dialog is gone", dialog?.isShowing == true)
        dialog!!.getActionButton(WhichButton.POSITIVE).performClick()

        val sent = waitFor { shadowOf(app).broadcastIntents.lastOrNull { it.action == "ai.sync.calls.assistant.SEND_BROADCAST_SMS" } }
        // List equality checks both uuids and their order, so losing either receiver across the
        // recreate fails here.
        assertEquals(listOf("contact-ada", "contact-bob"), sent.getParcelableArrayListExtra<MessageReceiver>("receivers")!!.map { it.sendingContactUuid })
    }

    @Test
    fun aCardSmsReportedSentAndDeliveredShowsAsDelivered() {
        // Stores one SIM with subscription id 10; the test later reads the SmsManager shadow for
        // that same id, so the two values must match.
        SimCardStorage(SettingsStorageImpl(app.appComponent.localSettingsRepository)).setSimCards(listOf(SimCardState(SimCardId(10, null), true)))
        sendTheCardToAda()
        val sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(10))
        // The multipart params appear only once the message reaches SmsManager for subscription
        // 10.
        val params = waitFor { sms.lastSentMultipartTextMessageParams }

        // Firing the first sent and delivery PendingIntents with RESULT_OK acts as the system
        // reporting the SMS sent and then delivered.
        params.sentIntents!!.first().send(app, Activity.RESULT_OK, null)
        params.deliveryIntents!!.first().send(app, Activity.RESULT_OK, null)

        // Waits for the delivery toast, which follows the sent report, so checking right after the
        // sends could see an earlier toast.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Delivered" }
        assertEquals("Delivered", ShadowToast.getTextOfLatestToast())
    }
}
