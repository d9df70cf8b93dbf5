/*
 * Builds the call-activity screen as a stack of cards (contact info, messages, notes, tasks,
 * meetings, call log), each filled by its own fragment, and shows or hides the messages card from
 * the State values pushed into stateSubject. When the view is created, one subscription takes the
 * first State and passes it through emitAfterCompletable with a signal that completes on the next
 * ON_RESUME; it then inflates the cards and commits the child fragments. A second subscription
 * turns later distinct States into pairs and toggles the messages card when hasMessages flips.
 * Both subscriptions live in disposables, which is cleared when the view is destroyed.
 */
package callactivity

import ai.sync.call.R
import ai.sync.calls.businesscard.feature.contactdetails.ContactMessageListFragment
import ai.sync.calls.note.list.NoteListFragment
import ai.sync.calls.task.list.ContactTaskListFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.account2.emitAfterCompletable
import app.account2.lifecycleEvents
import app.account2.setViewVisible
import app.di.fragment2.CallLogInfoFragment
import app.di.members.ContactInfoListFragment
import app.screen.ContactListMeetingsFragment
import app.util2.observeOnMainObservable
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class CallActivityFragment : Fragment(R.layout.fragment_call_activity) {

    data class State(
        val hasMessages: Boolean
    )

    /**
     * A BehaviorSubject replays the latest State to a new subscriber, so a State pushed before
     * onViewCreated still builds the tabs. Until a State arrives, nothing is shown.
     */
    val stateSubject = BehaviorSubject.create<State>()

    /**
     * publish().refCount() shares one upstream lifecycle subscription among every resume signal
     * that is subscribed at the same time.
     */
    private val lifecycle = this.lifecycleEvents().publish().refCount()
    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        /**
         * clear() disposes the current subscriptions but leaves the composite usable, so a later
         * onViewCreated can add new ones to it.
         */
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lateinit var tabsSubscription: Disposable
        // take(1) means only the first State builds the tabs, so the cards are added once per
        // view.
        val initialState = stateSubject
            .take(1)

        tabsSubscription = initialState
            .emitAfterCompletable(createResumeSignal())
            .subscribeBy {
                setupTabs(it.hasMessages)
            }

        disposables.add(tabsSubscription)

        // The first State is kept as the base for the first comparison. distinctUntilChanged drops repeated States.
        val changes = stateSubject
            .distinctUntilChanged()
            .emitAfterCompletable(createResumeSignal())
            .buffer(2, 1)
            .observeOnMainObservable()
            .doOnNext { previousAndNew ->
                val previous = previousAndNew[0]
                // buffer(2, 1) emits overlapping pairs of distinct States, so the sequence false,
                // true, false gives [false, true] and then [true, false].
                val new = previousAndNew[1]

                // This check skips pairs whose hasMessages values are equal, so the card is only
                // touched on a real flip.
                if (new.hasMessages != previous.hasMessages) {
                    setMessagesCardVisible(view, new.hasMessages)
                }
            }
            .subscribe()

        disposables.add(changes)
    }

    // will return completable which completes on next onResume event
    private fun createResumeSignal(): Completable
        = lifecycle
        .filter {
            // Each call builds a new Completable that completes on the first ON_RESUME it sees
            // after being subscribed.
            it == Lifecycle.Event.ON_RESUME
        }
        .take(1)
        .ignoreElements()

    /**
     * The cards are added in a fixed order that differs from the order they are inflated in. The
     * holder views must be in the hierarchy before the transaction commits, because the fragments
     * are placed by holder id.
     */
    private fun setupTabs(hasMessages: Boolean) {
        val tabs = requireView().findViewById<ViewGroup>(R.id.callActivityTabsHolder)
        val inflater = LayoutInflater.from(requireContext())

        val contactInfoView = inflater.inflate(R.layout.fragment_call_activity_contact_info_fragment, tabs, false)
        val meetingsView = inflater.inflate(R.layout.fragment_call_activity_meetings_fragment, tabs, false)
        val messagesView = inflater.inflate(R.layout.fragment_call_activity_messages_fragment, tabs, false)
        val notesView = inflater.inflate(R.layout.fragment_call_activity_notes_fragment, tabs, false)
        val tasksView = inflater.inflate(R.layout.fragment_call_activity_tasks_fragment, tabs, false)
        val callLogView = inflater.inflate(R.layout.fragment_call_activity_call_log_fragment, tabs, false)

        // This sets the card's starting visibility from the first State. Later changes go through
        // setMessagesCardVisible.
        messagesView.setViewVisible(hasMessages)

        tabs.addView(contactInfoView)
        tabs.addView(messagesView)
        tabs.addView(notesView)
        tabs.addView(tasksView)
        tabs.addView(meetingsView)
        tabs.addView(callLogView)

        parentFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_contact_info_holder, ContactInfoListFragment())
            .replace(R.id.fragment_meetings_holder, ContactListMeetingsFragment())
            .replace(R.id.fragment_messages_holder, ContactMessageListFragment())
            .replace(R.id.fragment_notes_holder, NoteListFragment())
            .replace(R.id.fragment_tasks_holder, ContactTaskListFragment())
            .replace(R.id.fragment_log_holder, CallLogInfoFragment())
            .commit()
    }

    /**
     * The card is looked up by id under the given root on each call.
     */
    private fun setMessagesCardVisible(root: View, visible: Boolean) {
        root.findViewById<View>(R.id.fragment_messages_card).setViewVisible(visible)
    }
}
