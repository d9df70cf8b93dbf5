/*
 * Drives the card editor through its fragment, view model and RecyclerView against the stub
 * server, reading back what the server holds through the app's card API. Every test but one opens
 * the editor on a stored card via openEditorWithStoredCard; the publishing test signs in and fills
 * a card itself. Rows exist only once the list is laid out and bound, so fields are found after
 * layout, by walking the view tree or by the view model's list position. Started activities are
 * taken from the shadow's queue, and the preview is built from its intent by hand.
 */
package ai.sync.calls.businesscard.feature.edit

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.PhoneType
import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewActivity
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import ai.sync.calls.businesscard.feature.edit.view.AddLogoView
import androidx.fragment.app.DialogFragment
import app.auth.model.Profile
import app.context.di.AppPreferences
import app.businesscard.editstate.EditBusinessCardFragment
import app.businesscard.editstate.EditCardViewModel
import app.businesscard2.BusinessCard
import app.businesscard2.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.CallPermissions
import stubserver.StubServerRule
import testing.assertShows
import testing.idleUntil
import testing.texts

/** The card editor as the app opens it: an edited stored card is saved on the server and its preview opens; a new card is published. */
@RunWith(RobolectricTestRunner::class)
class EditBusinessCardActivityTest {

    @get:Rule
    val stubServer = StubServerRule()

    /**
     * A getter, so each use reads the component of the current application.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as App).appComponent

    /**
     * Polls read until it returns non-null and keeps that value in found, since idleUntil does not
     * hand it back; if the wait ends with nothing found, an AssertionError is thrown.
     */
    private fun <T : Any> waitFor(read: () -> T?): T {
        var found: T? = null
        idleUntil { read()?.also { found = it } != null }
        return found ?: throw AssertionError("timed out")
    }

    /**
     * Depth-first search for the first AddLogoView, visiting children in order.
     */
    private fun View.findLogoView(): AddLogoView? = when (this) {
        is AddLogoView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findLogoView() }
        else -> null
    }

    /**
     * Depth-first search for the first EditText whose current text equals the given one, so a
     * field is found by the value it shows.
     */
    private fun View.findEditText(text: String): EditText? = when {
        this is EditText && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findEditText(text) }
        else -> null
    }

    @Test
    fun anEditedCardIsSavedAndItsPreviewOpens() {
        val activity = openEditorWithStoredCard()
        val list = activity.findViewById<View>(R.id.list)
        // The name field is found by the stored card's full name, which shows once its row is
        // bound.
        val nameField = waitFor {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 3000)
            list.findEditText("Ann Lee")
        }
        nameField.requestFocus()
        nameField.setText("Ann Lee-Smith")
        val save = activity.findViewById<Button>(R.id.preview_and_send_btn)
        // waitFor returns the save button only once it is enabled, and only then is it clicked.
        waitFor { save.takeIf { it.isEnabled } }.performClick()

        // Other screens (the permissions' request) may be started first; the preview is the one looked for.
        waitFor { generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == BusinessCardPreviewActivity::class.java.name } }
        // The server's copy, read with the same token and workspace, must carry the edited name,
        // so the save reached the stub server.
        assertEquals("Ann Lee-Smith", component.businessCardApi.getBusinessCard("token-card", "w1").blockingGet().fullName)
    }

    @Test
    fun aPhoneAndThenAnEmailTypedAtOnceBothStayAndThePreviewPublishesTheCard() {
        // Session, workspace and profile are set here, but no card is stored first, unlike
        // openEditorWithStoredCard.
        component.userStorage.sessionId = "token-card"
        component.workspacePreferences.setWorkspaceId("w1")
        component.userStorage.setProfile(Profile("u1", "annlee@example.com", "Ann Lee", false, 1, 1, null, null, null, null))
        AppPreferences(RuntimeEnvironment.getApplication()).boardBusinessCardPromoShown = true // the card's intro was seen
        val activity = Robolectric.buildActivity(EditBusinessCardActivity::class.java,
            EditBusinessCardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val editor = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as EditBusinessCardFragment
        val viewModel = editor.viewModel as EditCardViewModel
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // The row's index in the view model's list is its adapter position, and its view holder
        // exists only after the list is laid out; the field returned is that row's edit_data
        // EditText.
        fun field(row: (EditItem) -> Boolean): EditText = waitFor {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 3000)
            viewModel.list.value?.indexOfFirst(row)?.let { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<EditText>(R.id.edit_data) }
        }
        fun type(text: String, row: (EditItem) -> Boolean) = field(row).run { requestFocus(); setText(text) }
        type("Ann Lee") { it is EditItem.FullName }
        type("Lee Plumbing") { it is EditItem.BusinessName }

        type("+15550100") { it is EditItem.Phone }
        shadowOf(Looper.getMainLooper()).idle() // the form is built anew with the phone, the email still empty
        type("annlee@example.com") { it is EditItem.Email }
        // The phone rows are refreshed half a second after the phone's change.
        val refreshed = System.currentTimeMillis() + 1500
        idleUntil { System.currentTimeMillis() > refreshed }

        // Both the field and the view model's state must still hold the email, so the phone
        // refresh did not wipe it.
        assertEquals("annlee@example.com", field { it is EditItem.Email }.text.toString())
        assertEquals("annlee@example.com", viewModel.viewState.contactDetails.email)
        val save = activity.findViewById<Button>(R.id.preview_and_send_btn)
        waitFor { save.takeIf { it.isEnabled } }.performClick()
        val preview = waitFor { generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == BusinessCardPreviewActivity::class.java.name } }
        // Robolectric does not launch started activities, so the preview is built from the
        // captured intent.
        val previewActivity = Robolectric.buildActivity(BusinessCardPreviewActivity::class.java, preview.intent).setup().get()
        waitFor { previewActivity.findViewById<Button>(R.id.save).takeIf { it.isEnabled } }.performClick()
        // The wait ends once the preview finishes after its save.
        idleUntil { previewActivity.isFinishing }

        val published = component.businessCardApi.getBusinessCard("token-card", "w1").blockingGet()
        // Mode and email are compared as one pair, so a failure shows both.
        assertEquals(Mode.PUBLISH.value to "annlee@example.com", published.mode to published.email)
    }

    @Test
    fun theLogoRowShowsItsPlaceholdersEachOpensThePicturePickerAndTheImagePickedBecomesTheCardsLogo() {
        val activity = openEditorWithStoredCard()
        val editor = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as EditBusinessCardFragment
        val list = activity.findViewById<View>(R.id.list)
        val logo = waitFor {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 3000)
            list.findLogoView()
        }
        // Clicks the image and waits until the dialog fragment tagged "tag-choose-source" in the
        // editor's child fragment manager is showing, then returns that dialog.
        fun openSources(image: View) = image.performClick().let {
            waitFor { (editor.childFragmentManager.findFragmentByTag("tag-choose-source") as? DialogFragment)?.dialog?.takeIf { it.isShowing } }
        }

        // The background and the logo show their placeholders, and a tap on each offers the picture's sources.
        for (image in listOf(logo.getChildAt(0), logo.getChildAt(1))) assertShows(list, image)
        // The first child's sources offer storage; the dialog is dismissed and the looper idled so
        // the next click can open a fresh one.
        openSources(logo.getChildAt(0)).run {
            assertTrue(findViewById<View>(R.id.from_storage).isShown)
            dismiss()
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Choosing storage from the second child's dialog starts an ACTION_PICK activity for a
        // result.
        openSources(logo.getChildAt(1)).findViewById<View>(R.id.from_storage).performClick()
        val picker = waitFor { generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.action == Intent.ACTION_PICK } }
        val image = Uri.parse("content://media/external/images/media/7")
        // The picked image's URI is returned as that result's data, as a picture picker does.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image))
        shadowOf(Looper.getMainLooper()).idle()

        // The picked URI must end up as the logo's URI in the view model's state.
        assertEquals(image, (editor.viewModel as EditCardViewModel).viewState.logo.logoUri)
    }

    @Test
    fun refusedPermissionsShowWhyTheyAreNeeded() {
        val activity = openEditorWithStoredCard()
        val editor = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as EditBusinessCardFragment
        // The wait ends once the editor's child fragment manager holds the "RxPermissions"
        // fragment, which is where the permission result is delivered.
        val asked = waitFor { editor.childFragmentManager.findFragmentByTag("RxPermissions") }
        val permissions = CallPermissions.requiredPermissions()
        // Denying every required permission through the fragment's callback acts as if the user
        // refused them all.
        asked.onRequestPermissionsResult(42, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_DENIED })

        val message = activity.getString(R.string.assistant_sms_permission_needed_snackbar_message)
        // The message is looked up by its string resource and must appear among the window's
        // texts.
        idleUntil { message in texts(activity.window.decorView) }
        assertTrue(message in texts(activity.window.decorView))
    }
}

/** The card editor opened on a card that the server and the device hold already. */
internal fun openEditorWithStoredCard(): EditBusinessCardActivity {
    val component = App.component
    // Token token-card and workspace w1 are the ones the tests later use to read the card from the
    // server.
    component.userStorage.sessionId = "token-card"
    component.workspacePreferences.setWorkspaceId("w1")
    component.userStorage.setProfile(Profile("u1", "ann@example.com", "Ann Lee", false, 1, 1, null, null, null, null))
    // blockingGet waits for the sync, so the editor opens only after it; the full name "Ann Lee"
    // is what the first test searches for.
    component.businessCardSaver.syncCard(BusinessCard(
        uuid = "card-1", workspaceId = "w1", token = null, mode = Mode.PREVIEW, logoUri = null, backgroundUri = null,
        slug = "ann-lee", fullName = "Ann Lee", businessName = "Lee Plumbing", jobTitle = "Owner", businessDescription = null,
        address = null, openingHours = null, phones = listOf(Phone(PhoneType.Mobile, "+15550100")), email = "ann@example.com",
        websites = emptyList(), socialNetworks = emptyList(), smsMessage = null, language = "en", themeColor = null,
        createdAt = 1, updatedAt = 2, isShowWhatsApp = true,
    )).blockingGet()
    // setup creates, starts and resumes the activity before it is returned.
    return Robolectric.buildActivity(EditBusinessCardActivity::class.java,
        EditBusinessCardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
}
