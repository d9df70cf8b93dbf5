/*
 * Shows DataListFragment and FundingHistoryFullFragment in a bare FragmentActivity and reads their
 * RecyclerView rows by index. show() adds a fragment, drains the main looper and lays the list out
 * by hand, so that the rows exist as child views. For a video row, the test also checks the intent
 * that its click starts.
 */
package ai.sync.fullreport.common.ui

import ai.sync.fullreport.R
import ai.sync.fullreport.common.entities.FullReportType
import ai.sync.fullreport.common.ui.funding_history_full.FundingHistoryFullFragment
import ai.sync.fullreport.organization.entities.response.DCFundingRound
import ai.sync.fullreport.person_details.entities.Video
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A report section's whole list and an organisation's funding history, as the component injects them. */
@RunWith(RobolectricTestRunner::class)
class DataListFragmentTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity and
     * fragments never pile up.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun show(fragment: Fragment): RecyclerView {
        // commitNow runs the transaction at once, and idling the main looper then runs any work
        // the fragment posted while starting.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // RecyclerView creates child views only during layout, so without measure and layout
        // getChildAt would return null; measure(0, 0) passes unspecified size specs, and layout
        // gives a 1080 by 1920 frame.
        return fragment.requireView().findViewById<RecyclerView>(R.id.listItems).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
    }

    @Test
    fun theListShowsItsItemsAndAVideoOpensItsPage() {
        val video = Video("Keynote", "youtube", "https://video.example/1", null, "2021-05-01", "Engines TV", null)
        // The list mixes a Video and a plain String, and each is expected to get its own kind of
        // row, in the given order.
        val list = show(DataListFragment.newInstance(FullReportType.ORGANIZATION, arrayListOf(video, "Founded in 1843")))

        val videoRow = list.getChildAt(0)
        assertEquals("Keynote", videoRow.findViewById<TextView>(R.id.description).text.toString())
        assertEquals("Engines TV", videoRow.findViewById<TextView>(R.id.txtChannelName).text.toString())
        assertEquals("Founded in 1843", (list.getChildAt(1) as TextView).text.toString())
        videoRow.performClick()
        // The click is expected to start ACTION_VIEW with the video's URL as its data.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://video.example/1", opened.dataString)
    }

    @Test
    fun theFundingHistoryShowsEachRound() {
        // The amount 2_500_000 is expected to show as $2,500,000, and the round's first and last
        // strings are joined by a space to form the title.
        val round = DCFundingRound("Venture", 2_500_000, "2020-01-15", null, "Series A")
        val row = show(FundingHistoryFullFragment.newInstance(arrayListOf(round))).getChildAt(0)

        assertEquals("Venture Series A", row.findViewById<TextView>(R.id.companyName).text.toString())
        assertEquals("$2,500,000", row.findViewById<TextView>(R.id.price).text.toString())
        assertEquals("2020-01-15", row.findViewById<TextView>(R.id.date).text.toString())
    }
}
