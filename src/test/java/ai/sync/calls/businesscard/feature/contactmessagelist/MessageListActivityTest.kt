/*
 * Seeds card messages through the DAO, opens MessageListActivity for contact-1 in workspace w1 and
 * reads the rows its list binds. The first test checks ordering and filtering by contact, the
 * second the received-date line of one row. In both, inserts finish on the io scheduler before the
 * activity starts, and each poll measures and lays out the list so the adapter binds its children.
 */
package ai.sync.calls.businesscard.feature.contactmessagelist

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.businesscard.data.local.model.dto.BusinessCardMessageDTO
import android.widget.TextView
import android.view.ViewGroup
import app.database.ProvideBusinessCardMessageDaoFactory
import app.database.DatabaseModule
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil

/** A contact's card messages screen lists all of that contact's messages, newest first, and no other's. */
@RunWith(RobolectricTestRunner::class)
class MessageListActivityTest {

    @Test
    fun theContactsMessagesAreListedNewestFirst() {
        val app = RuntimeEnvironment.getApplication() as App
        val dao = ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(DatabaseModule(), app.appComponent.database)
        Completable.fromAction {
            // Each triple is id, contact and one time used for all three time fields; sorted
            // newest first, contact-1's rows read m-2 (3000), m-3 (2000), m-1 (1000), while m-4 is
            // the newest of all but belongs to contact-2 and must not show.
            listOf(Triple("m-1", "contact-1", 1000L), Triple("m-2", "contact-1", 3000L), Triple("m-3", "contact-1", 2000L),
                Triple("m-4", "contact-2", 4000L)).forEach { (uuid, contact, at) ->
                dao.insertIgnore(BusinessCardMessageDTO(uuid, "w1", null, "Message $uuid", "+15550100", contact, at, at, at,
                    false, false, null))
            }
        }.subscribeOn(Schedulers.io()).blockingAwait()

        val intent = MessageListActivity.newIntent(app, "contact-1", "w1")
        val activity = Robolectric.buildActivity(MessageListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ViewGroup>(R.id.list)
        // Waiting for at least three rows lets the list load; a fourth row from contact-2 would
        // still break the equality below.
        idleUntil { list.measure(0, 0); list.layout(0, 0, 1000, 3000); list.childCount >= 3 }

        val texts = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.message_content).text.toString() }
        assertEquals(listOf("Message m-2", "Message m-3", "Message m-1"), texts)
    }

    @Test
    fun aMessageShowsTheDayItCame() {
        val app = RuntimeEnvironment.getApplication() as App
        val dao = ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(DatabaseModule(), app.appComponent.database)
        val receivedAt = 1_699_963_200L // seconds, as a card SMS is stored: noon of 14.11.2023 (UTC)
        Completable.fromAction {
            dao.insertIgnore(BusinessCardMessageDTO("m-5", "w1", null, "Hello", "+15550100", "contact-1", receivedAt, receivedAt,
                receivedAt, false, false, null))
        }.subscribeOn(Schedulers.io()).blockingAwait()

        val activity = Robolectric.buildActivity(MessageListActivity::class.java, MessageListActivity.newIntent(app, "contact-1", "w1"))
            .setup().get()
        val list = activity.findViewById<ViewGroup>(R.id.list)
        idleUntil { list.measure(0, 0); list.layout(0, 0, 1000, 3000); list.childCount >= 1 }

        val date = list.getChildAt(0).findViewById<TextView>(R.id.message_received_at).text.toString()
        // Only the start is matched, so whatever follows the date is not checked.
        assertTrue(date, date.startsWith("Received on 14.11.2023"))
    }
}
