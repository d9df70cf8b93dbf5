package ai.sync.calls.activity.about

import ai.sync.call.R
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.texts

/** The about screen as the menu opens it: its rows show the app's version, and the terms row opens the terms. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun theRowsShowTheVersionAndTheTermsRowOpensTheTerms() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(texts(list).toString(), "Version 5.0.5.2" in texts(list))
        list.getChildAt(0).performClick() // the first row (AboutItem.Share) is the terms' row
        assertEquals("https://www.company.example/terms/", shadowOf(activity).nextStartedActivity.dataString)
    }
}
