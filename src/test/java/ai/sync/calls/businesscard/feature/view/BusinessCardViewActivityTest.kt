/*
 * Signs in, sets the workspace and profile, and syncs a published card through businessCardSaver.
 * It then opens MainActivity and taps the menu's business-card entry. The intent that tap starts
 * is captured and used to build BusinessCardViewActivity, whose web view, share button and edit
 * button are checked in turn, in that order.
 */
package ai.sync.calls.businesscard.feature.view

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.PhoneType
import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import ai.sync.calls.main.MainActivity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import app.auth.model.Profile
import app.businesscard2.BusinessCard
import app.businesscard2.Phone
import menu.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import testing.idleUntil

/** The side menu's business card, once published: its page opens, its share sends the card's link, and its edit button leads to the editor. */
@RunWith(RobolectricTestRunner::class)
class BusinessCardViewActivityTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun aPublishedCardOpensItsPageFromTheMenu() {
        // App.component is reached statically here, where the preview test goes through the
        // application instance.
        val component = App.component
        component.userStorage.sessionId = "token-card"
        component.workspacePreferences.setWorkspaceId("w1")
        component.userStorage.setProfile(Profile("u1", "ann@example.com", "Ann Lee", false, 1, 1, null, null, null, null))
        // blockingGet waits for the sync to finish, so the card exists before MainActivity reads
        // it.
        component.businessCardSaver.syncCard(BusinessCard(
            uuid = "card-1", workspaceId = "w1", token = null, mode = Mode.PUBLISH, logoUri = null, backgroundUri = null,
            slug = "ann-lee", fullName = "Ann Lee", businessName = "Lee Plumbing", jobTitle = "Owner", businessDescription = null,
            address = null, openingHours = null, phones = listOf(Phone(PhoneType.Mobile, "+15550100")), email = "ann@example.com",
            websites = emptyList(), socialNetworks = emptyList(), smsMessage = null, language = "en", themeColor = null,
            createdAt = 1, updatedAt = 2, isShowWhatsApp = true,
        )).blockingGet()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = main.supportFragmentManager.findFragmentById(R.id.nav_view) as MenuFragment

        menu.binding.businessCard.performClick()
        var started: Intent? = null
        // nextStartedActivity returns each started intent once and null when the queue is empty.
        // Each poll drains the queue and keeps the first intent for the view activity; `?:
        // started` keeps an earlier find when a later poll drains nothing.
        idleUntil {
            started = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull {
                it.component?.className == BusinessCardViewActivity::class.java.name } ?: started
            started != null
        }
        // The captured intent is reused, so the view screen gets exactly the extras the menu sent.
        val view = Robolectric.buildActivity(BusinessCardViewActivity::class.java, started).setup().get()
        val url = shadowOf(view.findViewById<WebView>(R.id.preview)).lastLoadedUrl
        // The URL doubles as the failure message, so a mismatch shows what was loaded.
        assertTrue(url, url.contains("ann-lee"))

        // Share sends the card's public link, not the page's address in the web view.
        view.findViewById<View>(R.id.share).performClick()
        // Share starts a chooser, and the actual send intent is nested inside it under
        // EXTRA_INTENT.
        val chooser = shadowOf(view).nextStartedActivity
        // The expected text is the card's /bc/ link built from its slug "ann-lee".
        assertEquals("https://cards.example/bc/ann-lee", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        view.findViewById<View>(R.id.edit).performClick()
        // Each nextStartedActivity call consumes one intent, so this one is the intent started by
        // the edit click, after the chooser.
        assertEquals(EditBusinessCardActivity::class.java.name, shadowOf(view).nextStartedActivity.component?.className)
    }
}
