/*
 * Inserts one card message straight through its DAO, opens CardMessageActivity with an intent for
 * that message's id and waits until the content view shows text. The insert is awaited on the io
 * scheduler before the activity starts, so the screen's lookup finds the row.
 */
package ai.sync.calls.businesscard.feature.cardmessage

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.businesscard.data.local.model.dto.BusinessCardMessageDTO
import android.widget.TextView
import app.database.ProvideBusinessCardMessageDaoFactory
import app.database.DatabaseModule
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil

/** A card message opened from its notification or list: the screen shows the stored message. */
@RunWith(RobolectricTestRunner::class)
class CardMessageActivityTest {

    @Test
    fun theOpenedMessageIsShown() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        val dao = ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(DatabaseModule(), component.database)
        Completable.fromAction {
            dao.insertIgnore(BusinessCardMessageDTO("m-9", "w1", "s-9", "Call me back", "+15550100", "contact-1",
                1000L, 1000L, 1000L, false, false, null))
        }.subscribeOn(Schedulers.io()).blockingAwait()

        // The intent carries only the id m-9; the screen must load the rest, including the text,
        // from the database.
        val intent = CardMessageActivity.createIntent(RuntimeEnvironment.getApplication(), "m-9")
        val activity = Robolectric.buildActivity(CardMessageActivity::class.java, intent).setup().get()
        val content = activity.findViewById<TextView>(R.id.message_content)
        // The wait ends on any text, so a wrong message fails the assertion below instead of
        // timing out.
        idleUntil { !content.text.isNullOrEmpty() }

        assertEquals("Call me back", content.text.toString())
    }
}
