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
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServerRule
import testing.idleUntil
import testing.signInWithWorkspace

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

    @Test
    fun aCsvFileChosenInTheContactsTabIsUploadedMatchedAndImported() {
        signInWithWorkspace()
        val csv = Uri.parse("content://files/contacts.csv")
        shadowOf(App.instance.contentResolver).registerInputStreamSupplier(csv) { "Name,Phone\nAda Lovelace,+100\nAlan Turing,+200\n".byteInputStream() }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigator.showContacts()
        idleUntil { activity.navigator.getContactListFragment()?.view != null }
        activity.navigator.getContactListFragment()!!.openSendFile()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(csv))
        var matchScreen: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { matchScreen = it }?.component?.className == MatchFieldActivity::class.java.name }
        assertEquals(MatchFieldActivity::class.java.name, matchScreen?.component?.className)

        val match = Robolectric.buildActivity(MatchFieldActivity::class.java, matchScreen).setup().get()
        val fields = match.findViewById<RecyclerView>(R.id.rvFields)
        idleUntil { fields.layout(0, 0, 1000, 2000); fields.childCount == 2 }
        assertEquals(listOf("Name", "Phone"), (0 until fields.childCount).map { fields.getChildAt(it).findViewById<TextView>(R.id.tvFieldName).text.toString() })
        match.findViewById<View>(R.id.tvNext).performClick()
        idleUntil(60) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.contains("imported") == true }
        assertEquals("2 contacts imported", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }
}
