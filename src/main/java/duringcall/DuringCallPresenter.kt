/*
 * Hosts the during-call floating page and builds its three tabs: notes, tasks and call log. Each
 * tab gets the floating view, the shared binding cast to the during-call type, its own view model
 * and adapter, and this host's lifecycle. The notes and task tabs also get the contact navigator,
 * while the call log tab gets a divider adapter instead. The tabs are built only inside release(),
 * through withBinding, and setup() does nothing.
 */
package duringcall

import app.ui.binding.ViewDuringCallActivityBinding
import androidx.lifecycle.LifecycleRegistry
import app.calls.tasks.TaskCardPresenter
import app.calls.tasks.TaskListViewModel
import app.factory.context.ContactNavigator
import app.fullreport.di2.ContactFloatingViewModel
import app.notes.list.NoteListAdapterDelegate
import app.provider.helper.DividerAdapter
import app.provider.helper.FullCallLogAdapter
import app.tasks.list.TaskListAdapter
import jalronex.FloatingPagerHost
import lanvorix.DuringCallNotesController
import lanvorix.DuringCallNotesViewModel
import calllog.duringcall.CallLogViewModel
import calllog.duringcall.DuringCallCallLogView
import floating.FloatingView

class DuringCallPresenter(
    override val floatingView: FloatingView,
    override val lifecycleRegistry: LifecycleRegistry,
    private val duringCallViewModel: ContactFloatingViewModel,
    private val noteListViewModel: DuringCallNotesViewModel,
    private val noteItemProvider: NoteListAdapterDelegate,
    private val taskListViewModel: TaskListViewModel,
    private val taskAdapter: TaskListAdapter,
    private val callLogViewModel: CallLogViewModel,
    private val callLogAdapter: FullCallLogAdapter,
    private val dividerAdapter: DividerAdapter,
    private val navigation: ContactNavigator
) : FloatingPagerHost {

    /**
     * Each tab field is null until release() runs its withBinding block.
     */
    private var noteTab: DuringCallNotesController? = null
    private var taskTab: TaskCardPresenter? = null
    private var callLogTab: DuringCallCallLogView? = null

    /**
     * This host's position, fixed at 1.
     */
    override val position = 1

    /**
     * Left empty: all tab construction happens in release().
     */
    override fun setup() {
    }

    override fun release() {
        // Every tab is built on the same binding, cast to ViewDuringCallActivityBinding. Any other binding
        // type throws ClassCastException here. All three tabs share this host's lifecycle and
        // navigator.
        withBinding { binding ->
            noteTab = DuringCallNotesController(
                floatingView,
                binding as ViewDuringCallActivityBinding,
                noteListViewModel,
                lifecycle,
                navigation,
                noteItemProvider
            )
            // The task tab shares the notes tab's lifecycle and navigator, with its own view model
            // and adapter.
            taskTab = TaskCardPresenter(
                floatingView,
                binding as ViewDuringCallActivityBinding,
                taskListViewModel,
                lifecycle,
                navigation,
                taskAdapter
            )
            // The call log tab takes no navigator. It pairs its list adapter with a separate
            // divider adapter.
            callLogTab = DuringCallCallLogView(
                floatingView,
                binding as ViewDuringCallActivityBinding,
                callLogViewModel,
                lifecycle,
                callLogAdapter,
                dividerAdapter
            )
        }
    }

}
