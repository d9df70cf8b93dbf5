/*
 * Screen for the after-call due date: a horizontal chip list and a description text, both fed from
 * the view model. createView attaches the layout manager and adapter before observing, then gives
 * the view model a time picker launcher. A confirmed date shows a toast.
 */
package aftercall.duedate

import ai.sync.call.R
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.account2.showToastOptional
import app.di.viewmodel.ViewBoundFragmentScreen
import app.livedata.observeValue as observeOnce
import app.timepicker.FragmentTimePickerLauncher
import app.ui.binding.DueDateListBinding
import adapter.diff.DiffListAdapter

class DueDateView(
    fragment: Fragment,
    private val context: Context,
    private val dueDateAdapter: DiffListAdapter,
    private val pickDateTimeNavigation: FragmentTimePickerLauncher,
) : ViewBoundFragmentScreen<DueDateViewModel>(fragment) {

    val rootView: View = inflater.inflate(R.layout.view_after_call_due_date, null, false)
    val binding = DueDateListBinding.bind(rootView)

    override fun onStart() {
        super.onStart()
        viewModel.setNavigation(null)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        viewModel.onResume()
    }

    override fun createView(): View {
        binding.dueDateList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The adapter must be in place before observeViewModel delivers the first items.
        binding.dueDateList.adapter = dueDateAdapter
        observeViewModel()
        onSetupHook()
        // Handed over only after the observers are registered, so the view model can open the
        // picker through this launcher.
        viewModel.setNavigation(pickDateTimeNavigation)
        return rootView
    }

    private fun onSetupHook() {
    }

    private fun observeViewModel() {
        viewModel.dueDateText.observeOnce(this) { text ->
            binding.dueDateDescription.text = text
        }
        viewModel.dueDateItems.observeOnce(this) { items ->
            binding.dueDateList.post { dueDateAdapter.submitData(items) }
        }

        viewModel.dateSetEvents.observeOnce(this) {
            context.showToastOptional(R.string.due_date_set_success)
        }
    }

}
