/*
 * Saves a preview-mode card for workspace w1 through the app's repository, opens the preview
 * activity on a link and presses save once it is enabled. It then checks three things: the result
 * intent, the card the server API returns, and the locally stored token. The session id and
 * workspace id are set before anything else, because the same "token-card" and "w1" are used again
 * when the test reads the card back.
 */
package ai.sync.calls.businesscard.feature.preview

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.PhoneType
import android.app.Activity
import android.widget.Button
import app.businesscard2.BusinessCard
import app.businesscard2.Phone
import app.location.Address
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import testing.idleUntil

/** The card's preview: its save button publishes the stored card and hands the mode back to the editor. */
@RunWith(RobolectricTestRunner::class)
class BusinessCardPreviewActivityTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun savePublishesTheCardAndReturnsItsMode() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        component.userStorage.sessionId = "token-card"
        component.workspacePreferences.setWorkspaceId("w1")
        // Stored in PREVIEW mode with a null token, so the later PUBLISH mode and non-null token
        // can only come from the save.
        val card = BusinessCard(
            uuid = "card-1", workspaceId = "w1", token = null, mode = Mode.PREVIEW, logoUri = null, backgroundUri = null,
            slug = "ann-lee", fullName = "Ann Lee", businessName = "Lee Plumbing", jobTitle = "Owner", businessDescription = null,
            address = Address("1 Main St"), openingHours = null, phones = listOf(Phone(PhoneType.Mobile, "+15550100")),
            email = "ann@example.com", websites = emptyList(), socialNetworks = emptyList(), smsMessage = null,
            language = "en", themeColor = 0x3366cc, createdAt = 1, updatedAt = 2, isShowWhatsApp = false,
        )
        // Blocking until the write completes guarantees the card is stored before the activity is
        // built and reads it.
        component.businessCardRepository.saveBusinessCard(card).subscribeOn(Schedulers.io()).blockingAwait()

        val intent = BusinessCardPreviewActivity.createIntent(RuntimeEnvironment.getApplication(), "https://cards.example/ann-lee")
        val activity = Robolectric.buildActivity(BusinessCardPreviewActivity::class.java, intent).setup().get()
        val save = activity.findViewById<Button>(R.id.save)
        // Save is disabled until the screen has loaded; idleUntil keeps running queued work until
        // the button turns enabled.
        idleUntil { save.isEnabled }
        save.performClick()
        // Finishing happens after asynchronous work started by the click, so the test waits for it
        // rather than asserting at once.
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(Mode.PUBLISH, shadowOf(activity).resultIntent.getSerializableExtra("KEY_SAVED_BUSINESS_CARD_MODE"))
        // The API's card carries the mode's value rather than the enum, hence the comparison with
        // Mode.PUBLISH.value.
        assertEquals(Mode.PUBLISH.value, component.businessCardApi.getBusinessCard("token-card", "w1").blockingGet().mode)
        // toNullable()!! throws if no card is stored for w1; a non-null token shows the stored
        // card was replaced after publishing, since it was saved with none.
        assertTrue(component.businessCardRepository.observeBusinessCard("w1").subscribeOn(Schedulers.io()).blockingGet()
            .toNullable()!!.token != null)
    }
}
