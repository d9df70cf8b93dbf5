/*
 * Checks where IntentHelper.openWebsite sends a bare domain by reading the next activity its host
 * started. With no browser registered, the app's WebsiteViewerActivity gets the URL. With two
 * browsers in the shadow PackageManager, only one of them with a custom tabs service, the intent
 * is pinned to that one. Both tests pass "example.com" and false.
 */
package app.intents

import ai.sync.base.temp.helpers.website_viewer.WebsiteViewerActivity
import ai.sync.calls.main.MainActivity
import ai.sync.calls.App
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.browser.customtabs.CustomTabsService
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

    @Test
    fun whenTheDefaultBrowserHasNoCustomTabsTheWebsiteOpensInAnotherBrowsersCustomTab() {
        val packages = shadowOf(App.instance.packageManager)
        // Both packages handle http VIEW intents, so either one counts as a browser.
        listOf("org.plain.browser", "org.tabs.browser").forEach {
            val browser = ComponentName(it, "$it.Main")
            packages.addActivityIfNotPresent(browser)
            packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        }
        val tabs = ComponentName("org.tabs.browser", "org.tabs.browser.Tabs")
        // Only org.tabs.browser gets a service that answers the custom tabs connection action.
        packages.addServiceIfNotPresent(tabs)
        packages.addIntentFilterForService(tabs, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        IntentHelper.openWebsite(activity, "example.com", false)
        val started = shadowOf(activity).nextStartedActivity
        // The started intent names the package that has custom tabs, and the plain browser is
        // passed over.
        assertEquals("org.tabs.browser", started.`package`)
        assertEquals("http://www.example.com", started.dataString)
    }
}
