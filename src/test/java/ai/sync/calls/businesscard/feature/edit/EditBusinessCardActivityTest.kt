package ai.sync.calls.businesscard.feature.edit

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.PhoneType
import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.auth.model.Profile
import app.businesscard2.BusinessCard
import app.businesscard2.Phone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule

/** The card editor as the app opens it: an edited stored card is saved on the server and its preview opens. */
@RunWith(RobolectricTestRunner::class)
class EditBusinessCardActivityTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val component get() = (RuntimeEnvironment.getApplication() as App).appComponent

    private fun <T : Any> waitFor(read: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun View.findEditText(text: String): EditText? = when {
        this is EditText && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findEditText(text) }
        else -> null
    }

    @Test
    fun anEditedCardIsSavedAndItsPreviewOpens() {
        component.userStorage.sessionId = "token-card"
        component.workspacePreferences.setWorkspaceId("w1")
        component.userStorage.setProfile(Profile("u1", "ann@example.com", "Ann Lee", false, 1, 1, null, null, null, null))
        component.businessCardSaver.syncCard(BusinessCard(
            uuid = "card-1", workspaceId = "w1", token = null, mode = Mode.PREVIEW, logoUri = null, backgroundUri = null,
            slug = "ann-lee", fullName = "Ann Lee", businessName = "Lee Plumbing", jobTitle = "Owner", businessDescription = null,
            address = null, openingHours = null, phones = listOf(Phone(PhoneType.Mobile, "+15550100")), email = "ann@example.com",
            websites = emptyList(), socialNetworks = emptyList(), smsMessage = null, language = "en", themeColor = null,
            createdAt = 1, updatedAt = 2, isShowWhatsApp = true,
        )).blockingGet()

        val activity = Robolectric.buildActivity(EditBusinessCardActivity::class.java,
            EditBusinessCardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = activity.findViewById<View>(R.id.list)
        val nameField = waitFor {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 3000)
            list.findEditText("Ann Lee")
        }
        nameField.requestFocus()
        nameField.setText("Ann Lee-Smith")
        val save = activity.findViewById<Button>(R.id.preview_and_send_btn)
        waitFor { save.takeIf { it.isEnabled } }.performClick()

        val started = waitFor { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(BusinessCardPreviewActivity::class.java.name, started.intent.component!!.className)
        assertEquals("Ann Lee-Smith", component.businessCardApi.getBusinessCard("token-card", "w1").blockingGet().fullName)
    }
}
