/*
 * Hosts the due-date tab shown during a call. It inflates its own layout, lists the view model's
 * chips in a horizontal RecyclerView and shows the view model's header title. Setup happens when
 * the view property is read, not at construction. At that point the controller also hands the view
 * model its TimePickerLauncher, and release takes it back by setting it to null.
 */
package app.calls.duedate

import ai.sync.base.ui.resolveString as string
import ai.sync.call.R
import ai.sync.calls.duringcall.tabs.action.tab.TabController
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.account2.showMessageToastOptional
import app.livedata.observeValue as observeOnce
import app.timepicker.TimePickerLauncher
import app.ui.binding.ViewDuringCallDueDateBinding
import adapter.diff.DiffListAdapter

class DueDateTabController(
    view: View,
    viewModel: DueDateViewModel,
    lifecycle: Lifecycle,
    private val dueDateAdapter: DiffListAdapter,
    private val pickDateTimeNavigation: TimePickerLauncher,
) : TabController<DueDateViewModel>(view, viewModel, lifecycle) {

    private val context: Context = view.context

    /**
     * Every read of this property repeats the setup, including registering the observers, before
     * it returns the inflated container.
     */
    override val view: View
        get() {
            binding.dueDateList.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )
            binding.dueDateList.adapter = dueDateAdapter
            observeViewModel()
            setupEmptyState()
            viewModel.navigation = pickDateTimeNavigation
            return containerView
        }

    /**
     * Inflated at construction without a parent, so the tab host decides where it is attached.
     */
    val containerView: View = inflater.inflate(R.layout.view_during_call_due_date, null, false)

    val binding: ViewDuringCallDueDateBinding = ViewDuringCallDueDateBinding.bind(containerView)

    override fun release() {
        super.release()
        viewModel.navigation = null
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.onResume()
    }

    private fun setupEmptyState() {
    }

    private fun observeViewModel() {
        viewModel.title.observeOnce(this) { title ->
            binding.dueDateDescription.text = title
        }
        // Submission is posted to the list, so it runs on a later pass of the UI thread instead of
        // inside the observer callback.
        viewModel.items.observeOnce(this) { items ->
            binding.dueDateList.post { dueDateAdapter.submitData(items) }
        }
        viewModel.pickDateErrors.observeOnce(this) {
            context.showMessageToastOptional(context.string(R.string.due_date_set_success))
        }
    }
}
