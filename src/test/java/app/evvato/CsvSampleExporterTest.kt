/*
 * Calls exportSampleCsv with a plain activity and checks two effects. The bundled asset must be
 * copied byte for byte into the cache's csv folder. A chooser must be started around a view intent
 * for text/csv whose content URI has the app's provider authority and a read grant.
 */
package app.evvato

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CsvSampleExporterTest {

    @Test
    fun theSampleFileIsCopiedToTheCacheAndOpenedThroughTheAppsFileProvider() {
        val app = RuntimeEnvironment.getApplication()
        // The import screen that offers the sample passes its activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        exportSampleCsv(activity)

        val copy = File(app.cacheDir, "csv/Examplefile_Leader.csv")
        val sample = app.assets.open("Examplefile_Leader.csv").use { it.readBytes() }
        assertTrue(copy.readBytes().contentEquals(sample))

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra without a class argument is deprecated on newer API levels, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/csv", view.type)
        assertEquals("content", view.data!!.scheme)
        assertEquals("ai.sync.call.provider", view.data!!.authority)
        // The read grant is what lets the chosen viewer open the content URI.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
