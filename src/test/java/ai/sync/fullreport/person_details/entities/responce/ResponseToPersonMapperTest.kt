/*
 * Maps a cached person enrichment to the person shown on screen, using real DateFormatter and
 * PhoneFormatter instances built on the Robolectric application. The report's status follows the
 * cache: nothing cached, cached without data and cached with data each give a different status.
 */
package ai.sync.fullreport.person_details.entities.responce

import ai.sync.fullreport.common.entities.EnrichmentStatus
import ai.sync.fullreport.person_details.entities.PersonFullEnrichment
import android.app.Application
import app.util2.DateFormatter
import app.util2.PhoneFormatter
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResponseToPersonMapperTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val mapper = ResponseToPersonMapper(DateFormatter(app), PhoneFormatter(app))

    @Test
    fun theReportsStatusFollowsWhatIsCachedAndTheServersDataIsShown() {
        assertEquals(EnrichmentStatus.IN_PROGRESS, mapper.map("p-1", null).enrichmentStatus)
        assertEquals(EnrichmentStatus.NOT_FOUND, mapper.map("p-1", PersonFullEnrichment("p-1", 1L, null)).enrichmentStatus)

        val data = Gson().fromJson(
            """{"name":"Ada Lovelace","workplace":{"title":"Analyst"},"emails":["ada@engines.example"],
                "phones":[{"number":"+12025550143"}],"websites":[{"url":"engines.example"},{}]}""",
            DCPersonEnrichedData::class.java
        )
        val person = mapper.map("p-1", PersonFullEnrichment("p-1", 1L, data))
        assertEquals(EnrichmentStatus.ENRICHED, person.enrichmentStatus)
        assertEquals("Ada Lovelace", person.fullName)
        assertEquals("Analyst", person.position)
        assertEquals(listOf("ada@engines.example"), person.emails)
        // The raw phone number is expected back in the form PhoneFormatter produces, with a space
        // after the country code and a dash.
        assertEquals(listOf("+1 202-555-0143"), person.phones)
        assertEquals(listOf("engines.example"), person.websites.map { it.addressUrl })
    }
}
