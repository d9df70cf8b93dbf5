/*
 * Drives EditContactActivity under Robolectric by typing into its RecyclerView form and reading
 * back what the repositories store. createIntent(app, null) opens a blank form for a new contact,
 * and a stored uuid opens that contact for editing. waitForRow finds fields by scrolling and
 * laying the list out until a matching row exists. A new contact is saved with the save button,
 * and the CallInfoArgs extra of the activity started after saving gives its uuid. An edited
 * contact is saved on back press, and the test then polls the store with idleUntil until the write
 * shows. A profile is set before every test, and StubServerRule provides the server that the sync
 * test pushes to and reads back from.
 */
package ai.sync.calls.calls.info.contact.edit

import ai.sync.call.R
import ai.sync.calls.App
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.model.Profile
import android.content.Intent
import app.contactdetails.CallInfoArgs
import contact2.Contact
import contact2.ContactExtendedData
import contacttype.ContactPhoneType
import app.customfield.model.CustomField
import app.tags.TagModel
import app.workspace.WorkspaceDC
import app.sync4.SyncStatus
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.Data
import ai.sync.calls.syvitec.worker.SyviTecWorker
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Rule
import stubserver.StubServerRule
import testing.idleUntil
import testing.onIo
import ai.sync.calls.activity.call.info.ContactDetailsActivity
import testing.signInWithWorkspace

/** Creating a contact and editing one (EditContactActivity): what is typed into the form is stored. */
@RunWith(RobolectricTestRunner::class)
class EditContactActivityTest {

    /**
     * A getter rather than a stored value, so every use reads the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun signIn() {
        // Stores a local profile before each test; tests that need a workspace call
        // signInWithWorkspace on top of it.
        app.appComponent.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
    }

    /** Lays [list] out until a row holds a view with [id] that [match]es, and returns that view. */
    private fun <T : View> waitForRow(list: RecyclerView, id: Int, match: (T) -> Boolean = { true }): T {
        // Set inside the idleUntil lambda; holds the view found on the pass that ended the wait.
        var row: T? = null
        idleUntil {
            // Row by row, as a user scrolls the form (its header row fills the screen).
            row = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
                list.scrollToPosition(position)
                // measure(0, 0) measures with an unspecified spec. layout then fills a 1000x4000
                // box, so the rows around the scrolled position are bound to child views, and only
                // those children can be searched.
                list.measure(0, 0)
                list.layout(0, 0, 1000, 4000)
                (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<T>(id) }.firstOrNull(match)
            }
            // Rows are tried from position 0 upward, so of several matching rows one near the top
            // is found first; callers that need a particular row narrow match, for example by hint
            // or by empty text.
            row != null
        }
        // Reached only if idleUntil returns without any pass finding a row.
        return row ?: throw AssertionError("no row with the field")
    }

    /**
     * The get: target puts the annotation on the property's getter, which is where JUnit looks for
     * a rule on a Kotlin property.
     */
    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun aNewContactTypedInTheFormIsStoredWithItsNameJobPhoneAndCustomFieldAndReachesTheServer() {
        signInWithWorkspace()
        val workspaceId = app.appComponent.workspacePreferences.getCurrentActiveWorkspaceId()
        // The field is stored in the active workspace before the form opens, so the form has a row
        // hinted "Vehicle" for it.
        app.appComponent.customFieldStore.saveAll(listOf(CustomField("field-1", "Vehicle", "text", workspaceId, 1L, 1L, SyncStatus.SYNCED)))
            .subscribeOn(Schedulers.io()).blockingAwait()
        val activity = Robolectric.buildActivity(EditContactActivity::class.java, EditContactActivity.createIntent(app, null)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // The name fields take what is typed while they have the focus, as a user's typing does.
        waitForRow<EditText>(list, R.id.edit_name).apply { requestFocus() }.setText("Cleo Park")
        waitForRow<EditText>(list, R.id.edit_job_title).apply { requestFocus() }.setText("Pilot")
        // The phone field is filled without taking the focus.
        waitForRow<EditText>(list, R.id.edit_data_wt).setText("+15550177")
        // The custom field row is told apart from the other edit_data rows by its hint.
        waitForRow<EditText>(list, R.id.edit_data) { it.hint?.toString() == "Vehicle" }.setText("Blue van")
        activity.findViewById<View>(R.id.save_changes_btn).performClick()

        var details: Intent? = null
        // nextStartedActivity removes the intent from the shadow, so it is kept through also when
        // it first appears; after saving, the form starts the details screen.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { details = it } != null }
        val uuid = details!!.getParcelableExtra<CallInfoArgs>("call_info")!!.contactUuid
        val saved = app.appComponent.contactInfoRepository.getContact(uuid).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("Cleo Park" to "Pilot", saved.name to saved.jobTitle)
        val values = app.appComponent.customFieldValueRepository.getInfoByContact(uuid).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("Blue van"), values.map { it.value.value })

        // Runs SyviTecWorker directly for the active workspace, which pushes the saved contact to
        // the stub server.
        val sync = TestListenableWorkerBuilder.from(app, SyviTecWorker::class.java)
            .setInputData(Data.Builder().putString("workspaceId", workspaceId).build()).build()
        sync.createWork().subscribeOn(Schedulers.io()).blockingGet()
        // Reads back the stub server's update stream with the same token and workspace header.
        val stream = OkHttpClient().newCall(Request.Builder().url(stubServer.server.baseUrl() + "/api/v2/stream/updates?length=0")
            .header("Authorization", "Bearer token-tasks").header("x-syncai-workspace-id", workspaceId).build()).execute().use { it.body!!.string() }
        // The stream itself is the failure message; only the digits of the number are matched, so
        // the check does not depend on how the stream formats the number.
        assertTrue(stream, stream.contains("\"Cleo Park\"") && stream.contains("5550177"))
    }

    @Test
    fun aContactMadeInTheFormOpensInTheEditFormWithAllItsFieldsAndKeepsThemAfterARename() {
        signInWithWorkspace()
        app.appComponent.customFieldStore.saveAll(listOf(CustomField("field-1", "Vehicle", "text",
            app.appComponent.workspacePreferences.getCurrentActiveWorkspaceId(), 1L, 1L, SyncStatus.SYNCED))).subscribeOn(Schedulers.io()).blockingAwait()
        val form = Robolectric.buildActivity(EditContactActivity::class.java, EditContactActivity.createIntent(app, null)).setup().get()
        val list = form.findViewById<RecyclerView>(R.id.list)
        // Curried: hinted("Email") gives a predicate that accepts only fields whose hint is
        // "Email".
        val hinted = { hint: String -> { field: EditText -> field.hint?.toString() == hint } }
        waitForRow<EditText>(list, R.id.edit_name).apply { requestFocus() }.setText("Dana Drew")
        waitForRow<EditText>(list, R.id.edit_job_title).apply { requestFocus() }.setText("Buyer")
        // A number's first typed character adds the row of the next one.
        waitForRow<EditText>(list, R.id.edit_data_wt).apply { setText("+") }.append("15550177")
        // The added row is the one hinted "Phone" whose text is still empty, which excludes the
        // row filled just above.
        waitForRow(list, R.id.edit_data_wt) { field: EditText -> hinted("Phone")(field) && field.text.isEmpty() }.setText("+15550178")
        waitForRow(list, R.id.edit_data, hinted("Email")).setText("dana@example.com")
        waitForRow(list, R.id.edit_data, hinted("Website")).setText("dana.example.com")
        waitForRow(list, R.id.edit_data, hinted("Vehicle")).setText("Blue van")
        form.findViewById<View>(R.id.save_changes_btn).performClick()
        var started: Intent? = null
        idleUntil { shadowOf(form).nextStartedActivity?.also { started = it } != null }
        val uuid = started!!.getParcelableExtra<CallInfoArgs>("call_info")!!.contactUuid

        // The details' header opens the edit form, which shows every field that the form stored.
        val details = Robolectric.buildActivity(ContactDetailsActivity::class.java, started).setup().get()
        // The title begins with the contact's name once the details have loaded.
        idleUntil { details.title?.startsWith("Dana Drew") == true }
        details.findViewById<View>(R.id.info_container).performClick()
        // peekNextStartedActivity waits for the edit intent without consuming it; the next line
        // takes it.
        idleUntil { shadowOf(details).peekNextStartedActivity() != null }
        val edit = Robolectric.buildActivity(EditContactActivity::class.java, shadowOf(details).nextStartedActivity).setup()
        val editList = edit.get().findViewById<RecyclerView>(R.id.list)
        // No assert is needed here: waitForRow throws if no row shows the stored value.
        for (value in listOf("dana@example.com", "dana.example.com", "Blue van")) waitForRow<EditText>(editList, R.id.edit_data) { it.text.toString() == value }
        waitForRow<EditText>(editList, R.id.edit_name) { it.text.toString() == "Dana Drew" }.apply { requestFocus() }.setText("Dana Drew-Smith")
        // Back press saves the form, as it does in the edit tests below.
        edit.get().onBackPressedDispatcher.onBackPressed()

        // A lambda, so each call queries the repository afresh.
        val stored = { app.appComponent.contactInfoRepository.getContact(uuid).subscribeOn(Schedulers.io()).blockingGet() }
        idleUntil { stored().name == "Dana Drew-Smith" }
        val data = app.appComponent.contactInfoRepository.getExtendedData(uuid).subscribeOn(Schedulers.io()).blockingGet()
        val values = app.appComponent.customFieldValueRepository.getInfoByContact(uuid).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("Dana Drew-Smith" to "Buyer", stored().name to stored().fullJobTitle)
        // Both numbers are stored, in the order they were typed.
        assertEquals(listOf("+15550177", "+15550178"), data.phones.map { it.phone })
        assertEquals(listOf("dana@example.com"), data.emails.map { it.address })
        assertEquals(listOf("dana.example.com"), data.urls.map { it.url })
        assertEquals(listOf("Blue van"), values.map { it.value.value })
    }

    @Test
    fun aNewContactIsSavedWithTheTypedNumber() {
        // No workspace is set here; only the profile from signIn.
        val activity = Robolectric.buildActivity(EditContactActivity::class.java,
            EditContactActivity.createIntent(app, null)).setup().get()
        val phone = waitForRow<EditText>(activity.findViewById(R.id.list), R.id.edit_data_wt)
        phone.setText("+15550177")
        activity.findViewById<View>(R.id.save_changes_btn).performClick()

        var details: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { details = it } != null }
        val uuid = details!!.getParcelableExtra<CallInfoArgs>("call_info")!!.contactUuid
        val saved = app.appComponent.contactInfoRepository.getExtendedData(uuid).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("+15550177"), saved.phones.map { it.phone })
    }

    @Test
    fun theUntouchedNewContactFormClosesOnDiscardWithoutAsking() {
        val activity = Robolectric.buildActivity(EditContactActivity::class.java,
            EditContactActivity.createIntent(app, null)).setup().get()
        // Waits until the form is bound, so the discard acts on a loaded but untouched form.
        waitForRow<EditText>(activity.findViewById(R.id.list), R.id.edit_data_wt)
        activity.findViewById<View>(R.id.discard_changes_btn).performClick()

        // Finishing straight after the click means no confirmation was shown first.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNumberPastedIntoTheEmptyPhoneFieldAddsTheRowOfTheNextNumber() {
        val list = Robolectric.buildActivity(EditContactActivity::class.java,
            EditContactActivity.createIntent(app, null)).setup().get().findViewById<RecyclerView>(R.id.list)
        // The whole number is set at once, as a paste would set it, instead of character by
        // character.
        waitForRow<EditText>(list, R.id.edit_data_wt).setText("+15550177")

        // Finding an empty "Phone" row is the real check; waitForRow throws if the paste added
        // none.
        val next = waitForRow<EditText>(list, R.id.edit_data_wt) { it.hint?.toString() == "Phone" && it.text.isEmpty() }
        assertEquals("", next.text.toString())
    }

    /**
     * Stores contact-1 "Ann Lee" with one number, both on the contact and in its extended data,
     * optionally inside a workspace. andThen writes the extended data only after the contact is
     * saved, and the call blocks on the io scheduler until both writes are done.
     */
    private fun storeAnn(workspaceId: String? = null) =
        app.appComponent.contactInfoRepository.saveContact(Contact.createEmpty(workspaceId).copy(uuid = "contact-1", name = "Ann Lee",
            phones = listOf("+15550123")), false, null)
            .andThen(app.appComponent.contactInfoRepository.saveExtendedData("contact-1", ContactExtendedData(
                listOf(ContactExtendedData.Phone(ContactPhoneType.MOBILE, "+15550123", "+15550123")), emptyList(), emptyList(), emptyList(), emptyList()), false))
            .subscribeOn(Schedulers.io()).blockingAwait()

    @Test
    fun anEmailAddedToAContactIsStored() {
        storeAnn()
        val controller = Robolectric.buildActivity(EditContactActivity::class.java, EditContactActivity.createIntent(app, "contact-1")).setup()
        // No hint filter is given, so the first edit_data row found is used; the stored email
        // below shows that it was the email field.
        val email = waitForRow<EditText>(controller.get().findViewById(R.id.list), R.id.edit_data)
        email.setText("ann@example.com")
        controller.get().onBackPressedDispatcher.onBackPressed()

        var emails = emptyList<String>()
        // The save on back press is not awaited, so the store is polled until an email appears.
        idleUntil {
            emails = app.appComponent.contactInfoRepository.getExtendedData("contact-1").subscribeOn(Schedulers.io())
                .blockingGet().emails.map { it.address }
            emails.isNotEmpty()
        }
        assertEquals(listOf("ann@example.com"), emails)
    }

    @Test
    fun anEditedNameIsStored() {
        storeAnn()
        val controller = Robolectric.buildActivity(EditContactActivity::class.java, EditContactActivity.createIntent(app, "contact-1")).setup()
        // Waits until the stored name has been loaded into the field, so the typed name is not
        // replaced by the load.
        val name = waitForRow<EditText>(controller.get().findViewById(R.id.list), R.id.edit_name) { it.text.toString() == "Ann Lee" }
        name.requestFocus()
        name.setText("Ann Archer")
        controller.get().onBackPressedDispatcher.onBackPressed()

        val stored = { app.appComponent.contactInfoRepository.getContact("contact-1").subscribeOn(Schedulers.io()).blockingGet().displayName }
        idleUntil { stored() == "Ann Archer" }
        assertEquals("Ann Archer", stored())
    }

    @Test
    fun aTagTappedOffInTheFormIsTakenOffTheContact() {
        // A workspace is stored first; tags are created through the tag board.
        onIo { app.appComponent.workspaceUseCase.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
        val tags = app.appComponent.contactTagBoardUseCase
        val leads = onIo { tags.createTag(TagModel("Leads", "#6c04e4")).blockingGet() }
        // Ann is put in the current workspace, so the tag applies to her.
        storeAnn(app.appComponent.workspacePreferences.workspaceId)
        onIo { tags.saveTag("contact-1", leads).blockingAwait(); Unit }
        val controller = Robolectric.buildActivity(EditContactActivity::class.java, EditContactActivity.createIntent(app, "contact-1")).setup()
        // Tapping the chip of a tag the contact has takes that tag off.
        waitForRow<TextView>(controller.get().findViewById(R.id.list), R.id.tagText) { it.text.toString() == "Leads" }.performClick()

        val onContact = { onIo { tags.getCallerTags("contact-1").blockingGet() }.map { it.title } }
        idleUntil { onContact().isEmpty() }
        assertEquals(emptyList<String>(), onContact())
    }

    @Test
    fun aNamedContactWhoseOnlyNumberIsClearedIsSavedWithoutIt() {
        storeAnn()
        val controller = Robolectric.buildActivity(EditContactActivity::class.java, EditContactActivity.createIntent(app, "contact-1")).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.list)
        waitForRow<EditText>(list, R.id.edit_name) { it.text.toString() == "Ann Lee" }
        // The name stays, so only the number is emptied.
        waitForRow<EditText>(list, R.id.edit_data_wt) { it.text.toString() == "+15550123" }.setText("")
        controller.get().onBackPressedDispatcher.onBackPressed()

        val phones = { app.appComponent.contactInfoRepository.getExtendedData("contact-1").subscribeOn(Schedulers.io()).blockingGet().phones }
        idleUntil { phones().isEmpty() }
        assertEquals(emptyList<ContactExtendedData.Phone>(), phones())
    }

    @Test
    fun aValueTypedIntoTheWorkspacesCustomFieldIsStoredForTheContact() {
        // The workspace is chosen directly, without signInWithWorkspace.
        app.appComponent.workspacePreferences.setWorkspaceId("ws-1")
        app.appComponent.customFieldStore.saveAll(listOf(CustomField("field-1", "Vehicle", "text", "ws-1", 1L, 1L, SyncStatus.SYNCED)))
            .subscribeOn(Schedulers.io()).blockingAwait()
        // Ann belongs to ws-1, the workspace of the "Vehicle" field, so the form shows that field
        // for her.
        storeAnn("ws-1")
        val controller = Robolectric.buildActivity(EditContactActivity::class.java, EditContactActivity.createIntent(app, "contact-1")).setup()
        waitForRow<EditText>(controller.get().findViewById(R.id.list), R.id.edit_data) { it.hint?.toString() == "Vehicle" }.setText("Blue van")
        controller.get().onBackPressedDispatcher.onBackPressed()

        // The Single is built once, and each blockingGet subscribes to it anew.
        val values = app.appComponent.customFieldValueRepository.getInfoByContact("contact-1").subscribeOn(Schedulers.io())
        idleUntil { values.blockingGet().isNotEmpty() }
        assertEquals(listOf("Vehicle" to "Blue van"), values.blockingGet().map { it.field.name to it.value.value })
    }
}
