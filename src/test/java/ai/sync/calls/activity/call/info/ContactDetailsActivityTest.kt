/*
 * Runs the contact details screen under Robolectric against the application's real component.
 * Before each test a contact with one mobile number is stored through the repositories, and most
 * tests open the screen through openDetails, which waits for the title to show the name. idleUntil
 * polls until asynchronous loading settles; the tests then click views and check texts, started
 * intents, dialogs, stored rows and log lines. Some tests sign in against the stub server first,
 * and one rebuilds the app component to read the same stored data anew.
 */
package ai.sync.calls.activity.call.info

import ai.sync.call.R
import ai.sync.calls.App
import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import ai.sync.calls.businesscard.feature.share.ShareReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import ai.sync.calls.businesscard.data.Mode
import app.businesscard2.BusinessCard
import android.content.DialogInterface
import android.content.pm.PackageInfo
import ai.sync.calls.calls.info.log.full.CallLogActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.testing.WorkManagerTestInitHelper
import app.auth.model.Profile
import app.contactdetails.CallInfoArgs
import app.contactdetails.CallTab
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.sync4.SyncStatus
import contact2.Contact
import contact2.ContactExtendedData
import contacttype.ContactPhoneType
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.android.controller.ActivityController
import permission.CallPermissions
import phone.PhoneFragment
import testing.idleUntil
import testing.addTask
import testing.onIo
import ai.sync.calls.activity.note.NoteActivity
import ai.sync.calls.main.MainActivity
import ai.sync.calls.di.AppComponent
import ai.sync.calls.task.ui.edit.EditTaskActivity
import android.provider.CallLog
import android.provider.ContactsContract
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.calls2.OnePhoneFormTest.DeviceCallLog
import app.contacts4.ImportContactsUseCaseTest.AddressBook
import testing.signInWithWorkspace
import testing.texts
import org.junit.Rule
import stubserver.StubServerRule

/** The contact details screen (ContactDetailsActivity) for a stored contact: what it shows, creating a meeting, sharing the card, and deleting the contact. */
@RunWith(RobolectricTestRunner::class)
class ContactDetailsActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun storeContact() {
        // The test WorkManager has to be in place before the app asks for WorkManager; tearDown
        // closes its database after each test.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        app.appComponent.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        // The contact and its extended data are chained with andThen and awaited on an io thread,
        // so both are stored before any test opens the screen.
        app.appComponent.contactInfoRepository.saveContact(Contact.createEmpty().copy(uuid = "contact-1", name = "Ann Lee",
            phones = listOf("+15550123")), false, null)
            .andThen(app.appComponent.contactInfoRepository.saveExtendedData("contact-1", ContactExtendedData(
                listOf(ContactExtendedData.Phone(ContactPhoneType.MOBILE, "+15550123", "+15550123")), emptyList(), emptyList(), emptyList(), emptyList()), false))
            .subscribeOn(Schedulers.io()).blockingAwait()
    }

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    private fun openDetails(): ContactDetailsActivity = openDetailsController().get()

    private fun openDetailsController(): ActivityController<ContactDetailsActivity> {
        // Opens on contact-1 with the stored number; tests that need other tabs build their own
        // intent instead.
        val intent = ContactDetailsActivity.createIntent(app, CallInfoArgs("", "contact-1", null, "+15550123"), false)
        val controller = Robolectric.buildActivity(ContactDetailsActivity::class.java, intent).setup()
        // The title shows the name once the contact has loaded; waiting for it keeps the tests
        // from reading empty views.
        idleUntil { controller.get().title?.startsWith("Ann Lee") == true }
        return controller
    }

    @Test
    fun theScreenShowsTheContactsNameInItsHeaderAndTitleAndItsNumbersInTheActivityTab() {
        val activity = openDetails()
        val info = activity.findViewById<ViewGroup>(R.id.fragment_contact_info_holder)
        // The info fragment fills its rows on its own, so this waits separately for the number
        // row.
        idleUntil { info.findViewById<TextView>(R.id.view_content) != null }

        val name = activity.findViewById<TextView>(R.id.view_name).text.toString()
        assertTrue(name, name.startsWith("Ann Lee"))
        // The title mirrors the header's full text, whatever follows the name.
        assertEquals(name, activity.title.toString())
        assertEquals("+15550123", info.findViewById<TextView>(R.id.view_content).text.toString())
    }

    @Test
    fun tappingThePhotoOfAContactWhosePhotoWasRemovedOpensNoPhoto() {
        // Saving again under contact-1 overwrites the stored contact, which the open screen picks
        // up.
        val save = { name: String, photo: String -> app.appComponent.contactInfoRepository.saveContact(Contact.createEmpty().copy(uuid = "contact-1",
            name = name, phones = listOf("+15550123"), thumbnailUrl = photo), false, null).subscribeOn(Schedulers.io()).blockingAwait() }
        // The photo is there before the screen opens, so the header first loads with it.
        save("Ann Lee", "file:///photos/ann.jpg")
        val activity = openDetails()
        // The contact is edited: a new name and no photo.
        save("Ann Lee-Smith", "")
        idleUntil { activity.findViewById<TextView>(R.id.view_name).text.startsWith("Ann Lee-Smith") }

        // With the photo cleared, the tap must not add a PhoneFragment.
        activity.findViewById<View>(R.id.view_img).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(emptyList<PhoneFragment>(), activity.supportFragmentManager.fragments.filterIsInstance<PhoneFragment>())
    }

    @Test
    fun theActivityTabCountsTheContactsCallsAndSeeAllOpensTheirFullCallLog() {
        // Six incoming calls on the contact's number with distinct ids, 42 seconds each and start
        // times 100 apart.
        app.appComponent.callRepository.insertCalls((1..6).map { CallInfo("", "+15550123", "+15550123", "+15550123", "c$it", 42,
            1_700_000_000L + it * 100, CallType.INCOMING, "", "", false, null, null, syncStatus = SyncStatus.create(1L, 1L, 0, false)) })
            .subscribeOn(Schedulers.io()).blockingAwait()
        val activity = openDetails()
        val log = activity.findViewById<ViewGroup>(R.id.fragment_log_holder)
        // The counter counts all six calls.
        idleUntil { log.findViewById<TextView>(R.id.counter)?.text?.toString() == "6" }

        assertEquals("6", log.findViewById<TextView>(R.id.counter).text.toString())
        // Five of the six calls show, so the whole log is a tap away.
        assertEquals(View.VISIBLE, log.findViewById<View>(R.id.see_all).visibility)
        log.findViewById<View>(R.id.see_all).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CallLogActivity::class.java.name, started.component!!.className)
        // The full log is opened for the contact's uuid, passed as the EXTRA_UUID extra.
        assertEquals("contact-1", started.getStringExtra("EXTRA_UUID"))
    }

    @Test
    fun aConfirmedDeleteRemovesTheContactAndClosesTheScreen() {
        val activity = openDetails()

        // Delete goes through a confirmation dialog; only its positive button deletes.
        shadowOf(activity).clickMenuItem(R.id.action_delete)
        idleUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // A contact that can no longer be read counts as deleted through onErrorReturnItem(true),
        // as does one read back with isDeleted set.
        val stored = app.appComponent.contactInfoRepository.getContact("contact-1").subscribeOn(Schedulers.io())
            .map { it.isDeleted }.onErrorReturnItem(true).blockingGet()
        assertTrue(stored)
    }

    @Test
    fun aMeetingCreatedFromTheActivityTabShowsItsViewMeetingsButton() {
        // The package and the SMS permissions are set up before the screen opens, so both are in
        // place from its first load.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "me.sync.syncai" })
        shadowOf(app).grantPermissions(*CallPermissions.smsPermissions)
        val activity = openDetails()
        val viewMeetings = activity.findViewById<View>(R.id.view_meetings_btn_holder)
        // The view-meetings button starts hidden while the contact has no meeting.
        idleUntil { viewMeetings.visibility == View.GONE }

        activity.findViewById<View>(R.id.create_meeting_big_btn).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Answers the started screen with RESULT_OK and its own intent, as a created meeting
        // would.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        idleUntil { viewMeetings.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, viewMeetings.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.create_meeting_big_btn).visibility)
    }

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun theActivityTabPreviewsTheContactsNotesAndCountsItsTasks() {
        // Signs in through the stub server declared above, so the data below lands in a signed-in
        // workspace.
        signInWithWorkspace()
        app.appComponent.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        // The contact of the workspace that the user signed in to.
        app.appComponent.contactInfoRepository.saveContact(Contact.createEmpty(app.appComponent.workspacePreferences.getCurrentActiveWorkspaceId())
            .copy(uuid = "contact-1", name = "Ann Lee", phones = listOf("+15550123")), false, null).subscribeOn(Schedulers.io()).blockingAwait()
        // Two notes and two tasks for the contact: both note texts have to show and the task
        // counter has to reach 2.
        app.appComponent.contactNoteUseCase.createNote("contact-1", "Asked for the price list").subscribeOn(Schedulers.io()).blockingGet()
        app.appComponent.contactNoteUseCase.createNote("contact-1", "Prefers mornings").subscribeOn(Schedulers.io()).blockingGet()
        addTask("task-a", "Send the offer", "contact-1")
        addTask("task-b", "Book the room", "contact-1")
        val activity = openDetails()
        val notes = activity.findViewById<ViewGroup>(R.id.fragment_notes_holder)
        val tasks = activity.findViewById<ViewGroup>(R.id.fragment_tasks_holder)
        // Measuring and laying out the holder makes its list create row views for texts to read;
        // the lambda runs again on every poll.
        val laidOut = { view: View -> view.measure(0, 0); view.layout(0, 0, 1080, 1920); texts(view) }
        idleUntil { laidOut(notes).containsAll(listOf("Asked for the price list", "Prefers mornings")) && tasks.findViewById<TextView>(R.id.during_call_task_counter)?.text?.toString() == "2" }

        assertTrue(laidOut(notes).toString(), laidOut(notes).containsAll(listOf("Asked for the price list", "Prefers mornings")))
        assertEquals("2", tasks.findViewById<TextView>(R.id.during_call_task_counter).text.toString())
    }

    @Test
    fun withOnlyTheReportTabWatchingTheAdForAnEndedSubscriptionFetchesTheReport() {
        signInWithWorkspace()
        app.appComponent.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        // Waits until the signed-in account counts as limited, the ended subscription of the test
        // name.
        idleUntil { app.appComponent.subscriptionBillingManager.isLimitedSubscription() }
        // Opens on the full report, with it as the only tab.
        val intent = ContactDetailsActivity.createIntent(app,
            CallInfoArgs("", "contact-1", null, "+15550123", CallTab.FULL_REPORT, listOf(CallTab.FULL_REPORT)), false)
        val activity = Robolectric.buildActivity(ContactDetailsActivity::class.java, intent).setup().get()
        // Re-lays out the report list on each call, so freshly bound rows show up.
        val report = { activity.findViewById<View>(R.id.recyclerView).also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) } }
        idleUntil { report().findViewById<View>(R.id.tvWatch) != null }

        // Watching the ad removes the watch row once the report has been fetched.
        report().findViewById<View>(R.id.tvWatch).performClick()
        idleUntil { report().findViewById<View>(R.id.tvWatch) == null }
        // The report fetched after the ad replaces the ended subscription's offer, and the wait ends.
        assertEquals(null, report().findViewById<View>(R.id.tvWatch))
        // The progress bar is gone, so no load is still running.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    /** Opens the details of the contacts tab's row of [name], as a tap on it does. */
    private fun openFromContactsTab(main: MainActivity, name: String): ContactDetailsActivity {
        main.navigator.showContacts()
        // Collects the list's child rows, or nothing while the fragment or its view does not exist
        // yet.
        val rows = { main.navigator.getContactListFragment()?.view?.findViewById<RecyclerView>(R.id.rvContacts)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty() }
        idleUntil { rows().any { texts(it).contains(name) } }
        // Exactly one row may carry the name; a second copy of the contact would show up here.
        assertEquals(1, rows().count { texts(it).contains(name) })
        rows().first { texts(it).contains(name) }.performClick()
        var details: Intent? = null
        // Keeps the started intent as it is taken, since nextStartedActivity removes it from the
        // queue.
        idleUntil { shadowOf(main).nextStartedActivity?.also { details = it } != null }
        // The details screen is built from the intent the tap started, as the app would launch it.
        return Robolectric.buildActivity(ContactDetailsActivity::class.java, details).setup().get()
    }

    /** Runs the screen that [from] started: [fill] its fields, and waits until it has saved and closed. */
    private inline fun <reified T : Activity> inStartedScreen(from: Activity, fill: (T) -> Unit) {
        // The screen is built from the next intent that [from] started.
        val screen = Robolectric.buildActivity(T::class.java, shadowOf(from).nextStartedActivity).setup().get()
        fill(screen)
        // The screen finishes once its save completes, which ends the wait.
        idleUntil { screen.isFinishing }
    }

    @Test
    fun anAddressBookContactsDetailsShowTheNoteAndTaskWrittenThereWithItsCallAlsoWhenReopened() {
        signInWithWorkspace()
        app.appComponent.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        // One address-book person, id 7, with one number; the content provider serves it to the
        // import.
        AddressBook.people = mapOf(7L to ("Ann Archer" to "+14155550100"))
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
        onIo { app.appComponent.importContactsUseCase.importContacts().blockingAwait() }
        // One device call from that number, a minute ago, for the call sync to bring in.
        DeviceCallLog.calls = listOf("+14155550100" to System.currentTimeMillis() - 60_000)
        Robolectric.setupContentProvider(DeviceCallLog::class.java, CallLog.AUTHORITY)
        // A forced sync of the device's recent calls, local calls included, gives the contact one
        // call.
        onIo { app.appComponent.syncLastCallsOnBoardUseCase.syncLastDevicesCalls(50, force = true, syncLocalCalls = true).blockingAwait() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val details = openFromContactsTab(main, "Ann Archer")

        // The notes section's header writes a note for her; the tasks section's header a task, which goes to her
        // copy in the workspace.
        details.findViewById<View>(R.id.note_list_head).performClick()
        // The note screen is filled and saved; inStartedScreen waits for it to close before the
        // task is added.
        inStartedScreen<NoteActivity>(details) { note ->
            note.findViewById<EditText>(R.id.task_note_edit).setText("Asked for the price list")
            note.findViewById<View>(R.id.task_note_save).performClick()
        }
        details.findViewById<View>(R.id.during_call_task_head).performClick()
        inStartedScreen<EditTaskActivity>(details) { task ->
            task.findViewById<EditText>(R.id.task_content_edit).setText("Follow up Ann")
            task.findViewById<View>(R.id.task_save).performClick()
        }

        val reopened = openFromContactsTab(main, "Ann Archer")
        // The app started anew over the same stored data: its contacts tab too lists her once, as her copy.
        App::class.java.getDeclaredField("appComponent").apply { isAccessible = true }.set(app, AppComponent(app))
        val mainAnew = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The same three counts are checked on the first screen, on one reopened from the old main
        // screen, and on one opened through the new component.
        for (screen in listOf(details, reopened, openFromContactsTab(mainAnew, "Ann Archer"))) {
            val notes = screen.findViewById<ViewGroup>(R.id.fragment_notes_holder)
            val counter = { id: Int, holder: Int -> screen.findViewById<ViewGroup>(holder).findViewById<TextView>(id)?.text?.toString() }
            val laidOut = { view: View -> view.measure(0, 0); view.layout(0, 0, 1080, 1920); texts(view) }
            // One note, one task and one call must show on each screen.
            idleUntil { laidOut(notes).contains("Asked for the price list") && counter(R.id.during_call_task_counter, R.id.fragment_tasks_holder) == "1" &&
                counter(R.id.counter, R.id.fragment_log_holder) == "1" }
            assertTrue(laidOut(notes).toString(), laidOut(notes).contains("Asked for the price list"))
            assertEquals("1", counter(R.id.during_call_task_counter, R.id.fragment_tasks_holder))
            assertEquals("1", counter(R.id.counter, R.id.fragment_log_holder))
        }
    }

    @Test
    fun theSharesSmsEntryOpensAnSmsWithTheCardsLinkAndTheChosenTargetIsRecorded() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, *CallPermissions.smsPermissions)
        // The current workspace is w1, the same as the card's workspaceId below.
        app.appComponent.workspacePreferences.setWorkspaceId("w1")
        // The card's slug, me-card, is what the SMS body has to carry.
        app.appComponent.businessCardRepository.saveBusinessCard(BusinessCard(
            uuid = "card-1", workspaceId = "w1", token = "t-1", mode = Mode.PUBLISH,
            logoUri = null, backgroundUri = null, slug = "me-card", fullName = "Me", businessName = null, jobTitle = null,
            businessDescription = null, address = null, openingHours = null, phones = emptyList(), email = "me@example.com",
            websites = emptyList(), socialNetworks = emptyList(), smsMessage = null, language = "en", themeColor = null,
            createdAt = 1, updatedAt = 2, isShowWhatsApp = false,
        )).subscribeOn(Schedulers.io()).blockingAwait()
        // The card goes only to a number that can take an SMS.
        app.appComponent.contactInfoRepository.saveContact(Contact.createEmpty().copy(uuid = "contact-1", name = "Ann Lee",
            phones = listOf("+14155550100")), false, null).subscribeOn(Schedulers.io()).blockingAwait()
        // The controller is kept so that the SMS entry can be delivered back to this same activity
        // with newIntent.
        val controller = openDetailsController()
        val activity = controller.get()

        shadowOf(activity).clickMenuItem(R.id.action_share)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser offers one initial intent, the SMS entry; single() fails if there are none
        // or several.
        val smsEntry = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        controller.newIntent(Intent(smsEntry))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // The SMS goes to the contact's number: the smsto: scheme, ending in its digits.
        assertTrue(sms.dataString!!, sms.dataString!!.startsWith("smsto:") && sms.dataString!!.endsWith("4155550100"))
        assertTrue(sms.getStringExtra("sms_body")!!, sms.getStringExtra("sms_body")!!.contains("me-card"))

        // The system tells the chooser's receiver which app was picked (the chooser's result sender, as API 35 names it),
        // as extras that it adds to the receiver's intent: only a mutable one takes them.
        val receiverIntent = PendingIntent.getBroadcast(app, 0, Intent(app, ShareReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        assertFalse(shadowOf(receiverIntent).isImmutable)
        // Sends the chosen component through the chooser's sender, as the system does after a
        // pick.
        chooser.getParcelableExtra<IntentSender>("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER")!!.sendIntent(app, 0,
            Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.sms", "com.example.sms.Compose")), null, null)
        // The receiver logs the choice under the Analytics tag, which the test waits for.
        idleUntil { ShadowLog.getLogsForTag("Analytics").any { it.msg.contains("shared with com.example.sms") } }
    }
}
