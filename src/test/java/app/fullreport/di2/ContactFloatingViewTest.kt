/*
 * Simulates a call through the telephony helpers and drives the floating view that the call
 * service shows over other apps. answer rings the call, moves it to off-hook and finds the service
 * start intent carrying EXTRA_CALL_ID. It passes that intent to onStartCommand so the view appears
 * in floatingViewsHolder, then after the test's block ends the call and destroys the service.
 * Before each test, WorkManager runs in test mode, the user is signed in for calls and drawing
 * overlays is allowed; saveAda stores the contact the view is expected to name.
 */
package app.fullreport.di2

import ai.sync.call.R
import ai.sync.calls.App
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.testing.WorkManagerTestInitHelper
import contact2.Contact
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import stubserver.StubServerRule
import testing.assertShows
import testing.idleUntil
import testing.layOut
import testing.onIo
import testing.ringingCallStartsTheService
import testing.signInForCalls
import testing.signInWithWorkspace
import testing.storedCalls
import testing.tapText
import testing.telephony
import ui.datepopup.DateOptions

/** The caller's floating view over other apps during an answered call. */
@RunWith(RobolectricTestRunner::class)
class ContactFloatingViewTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val app = App.instance

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        signInForCalls()
        ShadowSettings.setCanDrawOverlays(true)
    }

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    /** Rings and answers a call from [phone], hands the caller's name on its floating view to [afterAnswer], then hangs up. */
    private fun answer(phone: String, afterAnswer: (TextView) -> Unit) {
        // The returned service controller stays live until destroy at the end of answer.
        val controller = ringingCallStartsTheService(phone)
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        // Off-hook is set only once the ringing call has been stored.
        idleUntil { storedCalls().isNotEmpty() }
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, phone)
        // The answered call asks the service for the caller's floating view.
        var start: Intent? = null
        idleUntil {
            // Pops started services until one has EXTRA_CALL_ID; if a poll finds none, the intent
            // from an earlier poll is kept, since popping has already consumed it.
            start = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.hasExtra("EXTRA_CALL_ID") } ?: start
            start != null
        }
        // Robolectric records startService intents without running them, so the service is started
        // here by hand.
        controller.get().onStartCommand(start, 0, 2)
        val view = App.component.floatingViewsHolder.getView(phone)
        assertNotNull(view)
        afterAnswer(view!!.findViewById(R.id.during_call_contact_name_text)!!)

        // Ends the call and drains the looper before destroying the service, so the idle state is
        // handled while the service still exists.
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        shadowOf(Looper.getMainLooper()).idle()
        controller.destroy()
    }

    /** Stores the contact Ada with the number [phone] in the workspace [workspaceId]. */
    private fun saveAda(phone: String, workspaceId: String = "ws-1") {
        // Stores the number in display form and blocks on the IO scheduler until the contact is
        // saved.
        App.component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ada", name = "Ada Lovelace",
            phones = listOf(App.component.phoneFormatter.formatForDisplay(phone))), false, workspaceId).subscribeOn(Schedulers.io()).blockingAwait()
    }

    @Test
    fun anAnsweredCallWithTheOverlayPermissionShowsTheCallersFloatingView() {
        val phone = "+12025550123"
        saveAda(phone)
        answer(phone) { name ->
            idleUntil { name.text.startsWith("Ada Lovelace") }
            assertEquals(true, name.text.startsWith("Ada Lovelace"))
        }
    }

    @Test
    fun aTaskTypedOnTheTaskTabIsSavedWithTheTimePickedForItsDueDay() {
        val phone = "+12025550123"
        App.component.workspacePreferences.clearWorkspace()
        signInWithWorkspace() // tasks are stored in the user's workspace, taken in from the server
        // The contact goes into the active workspace id read after sign-in, the same workspace the
        // tasks are stored in.
        saveAda(phone, App.component.workspacePreferences.getCurrentActiveWorkspaceId())
        answer(phone) { name ->
            idleUntil { name.text.startsWith("Ada Lovelace") }
            val view = App.component.floatingViewsHolder.getView(phone)!!
            view.expand()
            shadowOf(Looper.getMainLooper()).idle()
            layOut(view)
            tapText(view, app.getString(R.string.call_tab_task))
            shadowOf(Looper.getMainLooper()).idle()
            layOut(view)
            val title = view.findViewById<EditText>(R.id.suggested_edit_text)
            title.requestFocus()
            title.setText("Send Ada the offer")
            layOut(view)
            assertShows(view, title)
            view.findViewById<View>(R.id.ic_done_btn).performClick()
            // tasks rereads the contact's tasks on the IO helper on every call, so each poll below
            // sees fresh rows.
            val tasks = { onIo { App.component.taskManager.getTasksForContactFlow("ada").blockingGet() } }
            idleUntil { tasks().isNotEmpty() }
            assertEquals(listOf("Send Ada the offer"), tasks().map { it.title })

            // The tab goes on to the task's due date: tomorrow, at 23:30.
            val pager = view.findViewById<ViewPager>(R.id.pager)
            idleUntil { pager.currentItem == 1 }
            layOut(view)
            val days = view.findViewById<RecyclerView>(R.id.due_date_list)
            // Child 1 of the due-date list is the tomorrow entry, and clicking it opens the time
            // picker confirmed on the next line.
            assertEquals(app.getString(R.string.tomorrow), days.getChildAt(1).findViewById<TextView>(R.id.due_date_text).text.toString())
            days.getChildAt(1).findViewById<View>(R.id.due_date_container).performClick()
            (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(23, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Takes DeviceOptions' tomorrow with the hour and minute replaced; seconds stay as
            // they were, so both sides are compared in whole minutes, e.g. 1_000_000_030_000 and
            // 1_000_000_010_000 both divide by 60_000 to 16_666_667.
            val due = Calendar.getInstance().apply { timeInMillis = DateOptions(app).tomorrowMillis(); set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 30) }
            idleUntil { tasks().single().dueDate != null }
            assertEquals(due.timeInMillis / 60_000, tasks().single().dueDate!! / 60_000)
        }
    }

    /**
     * The ar-ldrtl qualifier runs this test in Arabic with a right-to-left layout.
     */
    @Test
    @Config(qualifiers = "ar-ldrtl")
    fun inARightToLeftLayoutBackOnTheOrganizationInsightsGoesBackToThePersonInsights() {
        val phone = "+12025550123"
        saveAda(phone)
        answer(phone) { name ->
            idleUntil { name.text.startsWith("Ada Lovelace") }
            val view = App.component.floatingViewsHolder.getView(phone)!!
            view.expand()
            shadowOf(Looper.getMainLooper()).idle()
            layOut(view)
            tapText(view, "Insight")
            shadowOf(Looper.getMainLooper()).idle()
            val insights = view.findViewById<ViewPager>(R.id.during_call_person_insights_pager)
            insights.currentItem = 1 // the organization page
            // A back press is sent as a down and up pair, and the assertions expect the insights
            // pager to move from page 1 to page 0 while the view's screen stays visible.
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { view.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            assertEquals(0, insights.currentItem)
            assertEquals(View.VISIBLE, view.screen!!.visibility)
        }
    }

    @Test
    fun anUnknownCallersFloatingViewShowsTheNumber() {
        val phone = "+12025550124"
        // No contact is saved for this number, so the name field is expected to hold the number in
        // display form.
        answer(phone) { name ->
            idleUntil { name.text.isNotEmpty() }
            assertEquals(App.component.phoneFormatter.formatForDisplay(phone), name.text.toString())
        }
    }
}
