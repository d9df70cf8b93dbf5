/*
 * Opens a person's report the way a company report does, through ShowPersonRouter, against a stub
 * server managed by StubServerRule. The test seeds one contact with an e-mail address and a
 * website under the session's token. It then builds PersonDetailsActivity from the intent the
 * router started, waits until the name shows and the progress bar is gone, and counts the list
 * rows.
 */
package ai.sync.fullreport

import ai.sync.calls.App
import ai.sync.fullreport.person_details.PersonDetailsActivity
import ai.sync.fullreport.person_details.entities.OrganizationMember
import ai.sync.fullreport.person_details.router.ShowPersonRouter
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class PersonReportTest {

    @get:Rule
    val stubServer = StubServerRule()
    /**
     * This is a getter, so each read goes to the rule's current server rather than one captured
     * when the test object was built.
     */
    private val server get() = stubServer.server

    @Test
    fun openingAPersonsReportShowsWhatTheServerKnowsOfThem() {
        val app = RuntimeEnvironment.getApplication() as App
        app.appComponent.userStorage.sessionId = "token-person"
        // The contact is posted under the same token that the session was given just above.
        val contact = """[{"uuid":"person-1","name":"Ada Lovelace","company":"Analytical Engines",
            "emails":[{"email":"ada@engines.example"}],"urls":[{"url":"ada.example"}]}]"""
        OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl() + "/api/v1/contacts").header("Authorization", "token-person")
                .post(contact.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()

        // A company's report lists its people; tapping one opens the person's report.
        val host = Robolectric.buildActivity(Activity::class.java).create().get()
        // Both the id argument and the member's id match the uuid of the seeded contact.
        ShowPersonRouter(host).showPerson("person-1", OrganizationMember("person-1", "Ada", null, null, null))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PersonDetailsActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(PersonDetailsActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.nameTextView)
        // The list is counted only once the name is filled and the progress bar is gone together.
        idleUntil { name.text.toString() == "Ada Lovelace" && activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }

        assertEquals("Ada Lovelace", name.text.toString())
        // one row for the e-mail address and one for the website
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
