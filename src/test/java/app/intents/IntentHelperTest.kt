package app.intents

import ai.sync.base.temp.helpers.website_viewer.WebsiteViewerActivity
import ai.sync.calls.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A website opens in a custom tab where a browser offers one, else in the app's own viewer. */
@RunWith(RobolectricTestRunner::class)
class IntentHelperTest {

    @Test
    fun withoutACustomTabsBrowserTheWebsiteOpensInTheViewerWithItsPrefix() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        IntentHelper.openWebsite(activity, "example.com", false)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebsiteViewerActivity::class.java.name, started.component!!.className)
        assertEquals("http://www.example.com", started.getStringExtra("website_viewer_url"))
    }
}
