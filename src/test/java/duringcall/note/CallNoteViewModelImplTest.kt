/*
 * Tests CallNoteViewModelImpl with a fake call source that emits a single call from +15550100,
 * linked to contact "ann". The test signs in a profile and saves ann, then builds the view model.
 * It waits until the fake stream has finished and drains the main looper before typing anything.
 * It then saves a note, presses done, edits the note and destroys the view model. In the end ann
 * must hold exactly the edited text as one note, and saveResult must have fired once.
 */
package duringcall.note

import ai.sync.calls.App
import android.os.Looper
import app.auth.model.Profile
import app.inject.presenter.DuringCallInfoSource
import app.lanvorix.CallFullInfo
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.sync4.SyncStatus
import contact2.Contact
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class CallNoteViewModelImplTest {

    private val component = (RuntimeEnvironment.getApplication() as App).appComponent
    private val notes = component.contactNoteUseCase

    @Volatile private var loaded = false
    private val ongoingCall = object : DuringCallInfoSource {
        override fun loadCallInfo(callId: String) = Disposables.empty()
        // doFinally runs after the single item has been delivered and the stream completes, so
        // loaded turns true only once the view model has received the call.
        override val callInfoStream: Observable<CallFullInfo> = Observable.just(CallFullInfo(
            call = CallInfo("", "+15550100", "+15550100", "+15550100", "call-1", 0, 0L, CallType.INCOMING, "", "", false, null, null,
                syncStatus = SyncStatus()),
            contact = Contact.createEmpty().copy(uuid = "ann", phones = listOf("+15550100")),
            deviceContact = null,
            noteItems = emptyList(),
            totalCallsCount = 1
        )).doFinally { loaded = true }
    }

    /**
     * Reads ann's notes on the io scheduler and keeps only their text, in the order the use case
     * returns them.
     */
    private fun storedNotes() = notes.getContactNotes("ann").subscribeOn(Schedulers.io()).blockingGet().map { it.content }

    @Test
    fun aNoteTypedDuringACallIsStoredForTheCallerAndLaterEditsUpdateIt() {
        component.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        component.contactInfoRepository.saveContact(Contact.createEmpty().copy(uuid = "ann", phones = listOf("+15550100")), false, null)
            .subscribeOn(Schedulers.io()).blockingAwait()
        val viewModel = CallNoteViewModelImpl(ongoingCall, notes)
        // The call's details arrive on the main thread after a trip to the io scheduler.
        idleUntil { loaded }
        shadowOf(Looper.getMainLooper()).idle()
        var saved = 0
        viewModel.saveResult.observeForever { saved++ }

        viewModel.saveNote("Call back about the offer")
        // Pressing done saves the first text, and saved counts each saveResult emission.
        viewModel.onDoneClicked()
        idleUntil { saved == 1 }
        viewModel.saveNote("Call back about the new offer")
        // onDestroy stores the edit. The poll waits until it replaces the first note rather than
        // adding a second one, and saved staying at 1 shows this path emits no saveResult.
        viewModel.onDestroy()
        idleUntil { storedNotes() == listOf("Call back about the new offer") }

        assertEquals(1, saved)
        assertEquals(listOf("Call back about the new offer"), storedNotes())
    }
}
