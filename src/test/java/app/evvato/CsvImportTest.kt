/*
 * Runs the CSV import end to end under Robolectric. A content URI is registered with fixed CSV
 * text, and the contacts tab's send-file action records a picker request. The picker's result is
 * fed back by hand, and the match screen is built from the intent the main activity then starts.
 * WorkManager runs in test mode for each test and its database is closed afterwards, with the
 * StubServerRule field applied around every test. The shared helper returns the main activity so a
 * test can keep checking the contacts tab once the import dialog appears.
 */
package app.evvato

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.import_csv.MatchFieldActivity
import ai.sync.calls.main.MainActivity
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServerRule
import testing.deliverPushAndRunItsSync
import testing.idleUntil
import testing.onIo
import testing.signInWithWorkspace
import testing.texts

/** Importing contacts from a CSV file: chosen from the contacts tab's menu, uploaded, its columns matched, then imported. */
@RunWith(RobolectricTestRunner::class)
class CsvImportTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val component get() = App.instance.appComponent

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    /** Picks [csv] in the open contacts tab's menu, shows its [columns] on the match screen and imports it; gives the main screen. */
    private fun importThroughTheContactsTab(csv: String, columns: List<String>): MainActivity {
        val file = Uri.parse("content://files/contacts.csv")
        // Makes the URI returned from the picker readable through the content resolver, yielding
        // the csv text each time it is opened.
        shadowOf(App.instance.contentResolver).registerInputStreamSupplier(file) { csv.byteInputStream() }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigator.showContacts()
        idleUntil { activity.navigator.getContactListFragment()?.view != null }
        activity.navigator.getContactListFragment()!!.openSendFile()
        // The picker never runs; its recorded intent is answered directly with RESULT_OK and the
        // file URI as data.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        var matchScreen: Intent? = null
        // Pops started activities until one targets MatchFieldActivity and keeps it in
        // matchScreen; any other started intents are consumed along the way.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { matchScreen = it }?.component?.className == MatchFieldActivity::class.java.name }
        assertEquals(MatchFieldActivity::class.java.name, matchScreen?.component?.className)

        val match = Robolectric.buildActivity(MatchFieldActivity::class.java, matchScreen).setup().get()
        val fields = match.findViewById<RecyclerView>(R.id.rvFields)
        // Each poll forces a layout at 1000 by 2000 so the RecyclerView binds its rows, and the
        // wait ends once there is one row per expected column.
        idleUntil { fields.layout(0, 0, 1000, 2000); fields.childCount == columns.size }
        assertEquals(columns, (0 until fields.childCount).map { fields.getChildAt(it).findViewById<TextView>(R.id.tvFieldName).text.toString() })
        match.findViewById<View>(R.id.tvNext).performClick()
        // Polls until the latest dialog's message contains "imported"; the first test then reads
        // the exact text from the same dialog.
        idleUntil(60) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.contains("imported") == true }
        return activity
    }

    @Test
    fun aCsvFileChosenInTheContactsTabIsUploadedMatchedAndImported() {
        signInWithWorkspace()
        importThroughTheContactsTab("Name,Phone\nAda Lovelace,+100\nAlan Turing,+200\n", listOf("Name", "Phone"))
        // The two data rows after the header give the count of 2 in the message.
        assertEquals("2 contacts imported", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun aCsvFileChosenWhileTheScreenIsRecreatedUnderThePickerStillOpensTheMatchScreen() {
        signInWithWorkspace()
        val file = Uri.parse("content://files/contacts.csv")
        shadowOf(App.instance.contentResolver).registerInputStreamSupplier(file) { "Name,Phone\nAda Lovelace,+100\n".byteInputStream() }
        // Keeps the controller rather than the activity, because recreate replaces the activity
        // and the result must reach the new instance.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().navigator.showContacts()
        idleUntil { controller.get().navigator.getContactListFragment()?.view != null }
        controller.get().navigator.getContactListFragment()!!.openSendFile()
        val picker = shadowOf(controller.get()).nextStartedActivityForResult

        controller.recreate()
        val activity = controller.get()
        idleUntil { activity.navigator.getContactListFragment()?.view != null }
        // Delivers the result by the picker's request code to the recreated activity, so the
        // request has to survive recreation for the match screen to open.
        shadowOf(activity).callOnActivityResult(picker.requestCode, Activity.RESULT_OK, Intent().setData(file))
        var matchScreen: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { matchScreen = it }?.component?.className == MatchFieldActivity::class.java.name }
        assertEquals(MatchFieldActivity::class.java.name, matchScreen?.component?.className)
    }

    @Test
    fun theContactsTabOpenDuringAnImportListsItsContactsWithTheirEmailsOnceThePushBringsThemDown() {
        signInWithWorkspace()
        // The first row's email cell is empty, and the last assertion expects it to become an
        // empty email list.
        val activity = importThroughTheContactsTab("Name,Phone,Email\nAda Lovelace,+100,\nEve Evans,+15550201,eve@example.com\n",
            listOf("Name", "Phone", "Email"))
        deliverPushAndRunItsSync()

        val rowTexts = { activity.navigator.getContactListFragment()?.view?.let { texts(it) }.orEmpty() }
        idleUntil { rowTexts().containsAll(listOf("Ada Lovelace", "Eve Evans")) }
        assertTrue(rowTexts().toString(), rowTexts().containsAll(listOf("Ada Lovelace", "Eve Evans")))
        // Reads the repository on the IO helper and keys emails by contact name, so the check does
        // not depend on row order.
        val emails = onIo { component.contactRepository.getAllContacts().blockingGet().associate { it.name to it.emails } }
        assertEquals(mapOf("Ada Lovelace" to emptyList(), "Eve Evans" to listOf("eve@example.com")), emails)
    }
}
