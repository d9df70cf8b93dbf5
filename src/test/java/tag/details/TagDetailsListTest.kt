/*
 * Checks under Robolectric that a tag's screen and the tag's search both list the contact carrying
 * the tag. It also checks that the screen's export item shares a CSV file whose first data row
 * holds that contact, and that an auto-save confirmed before any account is chosen takes effect
 * once an account is picked after the screen is recreated. Every test seeds the same data through
 * tagOnAContact, which writes through the app component on worker threads via onIo. Each test then
 * builds the screen from TagDetailsListActivity.createIntent with the tag's uuid. List contents
 * are read through listedTexts, which lays the list out again and again until the expected text
 * appears.
 */
package tag.details

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.activity.search.tag.TagSearchActivity
import ai.sync.calls.tag.detailslist.TagDetailsListActivity
import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.injection.TagDetailsListFragment
import app.tags.Tag
import app.tags.TagModel
import app.workspace.WorkspaceDC
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import testing.idleUntil
import testing.listedTexts
import testing.onIo

/** A tag's screens: its own (TagDetailsListFragment, as the tags tab opens it) and its search (TagSearchActivity); both list the contacts that carry the tag, and the tag's screen exports them as a CSV file. */
@RunWith(RobolectricTestRunner::class)
class TagDetailsListTest {

    /**
     * This is the app's shared dependency graph. The tests seed and read its repositories directly
     * rather than going through the screens.
     */
    private val component = App.component

    /**
     * Seeds one workspace, one tag, and one contact in that workspace that carries the tag, then
     * returns the stored tag whose uuid the callers put in their intents. Each write runs through
     * onIo because the database refuses the main thread. The tag is linked to the contact only
     * after both exist.
     */
    private fun tagOnAContact(): Tag {
        // The value is read and discarded, so whatever its lookup sets up has happened before any
        // seeding call.
        component.appAnalytics
        onIo { component.workspaceUseCase.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
        // blockingGet waits for the tag to be stored and yields it with the uuid that the tests
        // later read.
        val leads = onIo { component.contactTagBoardUseCase.createTag(TagModel("Leads", "#6c04e4")).blockingGet() }
        onIo { component.database.contactDao().insertContact(ContactDTO(uuid = "c-1", name = "Ada Lovelace", workspaceId = "ws-1")) }
        // Waits until the link is written, so any screen opened afterwards finds the contact under
        // the tag.
        onIo { component.collabTagRepository.addTagToContact("c-1", leads).blockingAwait(); Unit }
        return leads
    }

    /**
     * Uses startsWith so that a row showing more after the name still matches. listedTexts gives
     * its last reading even when its 30-second wait runs out, so a failure message lists every
     * text that was actually shown.
     */
    private fun assertShowsAda(list: View) {
        val shown = listedTexts(list) { texts -> texts.any { it.startsWith("Ada Lovelace") } }
        assertTrue(shown.toString(), shown.any { it.startsWith("Ada Lovelace") })
    }

    @Test
    fun theTagsScreenListsItsContacts() {
        // The uuid!! fails the test here, rather than inside the screen, if the stored tag came
        // back without a uuid.
        val intent = TagDetailsListActivity.createIntent(RuntimeEnvironment.getApplication(), tagOnAContact().uuid!!)
        // setup() takes the activity through create, start and resume, so its list is attached
        // before it is read.
        val activity = Robolectric.buildActivity(TagDetailsListActivity::class.java, intent).setup().get()
        assertShowsAda(activity.findViewById(R.id.list))
    }

    @Test
    fun aTagsSearchListsItsContacts() {
        val leads = tagOnAContact()
        // The host activity is only constructed, not set up. It serves as the Context from which
        // the router starts the search screen.
        val host = Robolectric.buildActivity(TagDetailsListActivity::class.java, TagDetailsListActivity.createIntent(RuntimeEnvironment.getApplication(), leads.uuid!!)).get()
        // The router's start of the search screen is recorded by the host's shadow rather than
        // carried out.
        component.contactActionRouter(host).searchTag(leads)
        // nextStartedActivity takes the intent the router started, so the search screen is built
        // exactly as the router asked.
        val activity = Robolectric.buildActivity(TagSearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertShowsAda(activity.findViewById(R.id.list))
    }

    @Test
    fun theTagsContactsAreExportedAsACsvFileToShare() {
        val app = RuntimeEnvironment.getApplication()
        // FileProvider keeps each authority's folders for good; an earlier test's are gone.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Registers a handler for the chooser intent, so starting the share chooser resolves under
        // Robolectric.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } })
        val activity = Robolectric.buildActivity(TagDetailsListActivity::class.java, TagDetailsListActivity.createIntent(app, tagOnAContact().uuid!!)).setup().get()
        // The menu handlers belong to the fragment in the container, so the test calls them on
        // that fragment directly.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as TagDetailsListFragment
        // A RoboMenuItem carrying only the export id is enough for the handler to take its export
        // branch.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_export_to_csv))
        // The export finishes asynchronously. peek leaves the started intent in place for the next
        // line to take.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // The started intent is the chooser; its EXTRA_INTENT holds the send intent, whose
        // EXTRA_STREAM is the file's uri.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The file is read through the content resolver, which goes through FileProvider; this is
        // why its cache was cleared first.
        val csv = app.contentResolver.openInputStream(shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.reader().use { it.readText() }
        // Row 0 is the header and row 1 is the only contact. The contact's name is split across
        // columns with an empty second column between the two parts.
        assertTrue(csv, csv.lines()[1].startsWith("Ada,,Lovelace,"))
    }

    @Test
    fun autoSaveConfirmedWithNoAccountYetIsAppliedOnceTheAccountIsPickedAfterTheScreenIsRecreated() {
        val app = RuntimeEnvironment.getApplication()
        // Grants the contact-writing permission that the auto-save flow is run with.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS)
        val controller = Robolectric.buildActivity(TagDetailsListActivity::class.java, TagDetailsListActivity.createIntent(app, tagOnAContact().uuid!!)).setup()
        val screen = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as TagDetailsListFragment
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_automatically_save))
        // The confirmation dialog appears asynchronously. Its positive button confirms auto-save
        // while no account has been chosen yet.
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the click's follow-up work, which starts the account picker for a result.
        shadowOf(Looper.getMainLooper()).idle()
        // The picker's request code is captured before recreation, so the result can be delivered
        // to the new activity under the same code.
        val accountPicker = shadowOf(controller.get()).nextStartedActivityForResult

        // recreate destroys this activity and builds a new one. The pending auto-save choice must
        // survive the swap for the final assertion to pass.
        controller.recreate()
        // The result carries only an account name and type, the two extras read from
        // AccountManager's keys.
        shadowOf(controller.get()).callOnActivityResult(accountPicker.requestCode, Activity.RESULT_OK, Intent()
            .putExtra(AccountManager.KEY_ACCOUNT_NAME, "ada@gmail.com").putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google"))
        // Polls the export flag, reading it on a worker thread each time, until the repository
        // reports it enabled.
        idleUntil { onIo { component.collabTagRepository.isExportEnabled().blockingGet() } }
        assertTrue(onIo { component.collabTagRepository.isExportEnabled().blockingGet() })
    }
}
