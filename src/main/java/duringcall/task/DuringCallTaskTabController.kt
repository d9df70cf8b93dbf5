/*
 * Builds the during-call task panel: a two-page pager holding the title and due-date controllers,
 * with swiping off until the view model reports a non-zero position. Reading view does all the
 * wiring. It sets a new adapter, hooks the title controller's callbacks in right-to-left layouts,
 * copies the view model's position onto the pager and sends page changes back through selectTab.
 * Position therefore flows both ways between the view model and the pager.
 */
package duringcall.task

import ai.sync.call.R
import app.ui.binding.TaskPagerBinding as ViewDuringCallTaskBinding
import ai.sync.calls.duringcall.tabs.action.tab.TabController
import android.view.View
import androidx.lifecycle.Lifecycle
import app.account2.addOnPageSelectedListener as addPageChangeListener
import app.account2.isRtl
import app.calls.duedate.DueDateTabController
import app.valnolix.DuringCallTaskTitleView
import app.fullreport.di2.ContactFloatingViewModel
import app.fullreport.di2.FloatingTab
import app.livedata.observeValue as observe
import app.util2.KeyboardUtils
import tasktitle.LetterLimitListener
import taskpager.TaskPagerAdapter

class DuringCallTaskTabController(
    view: View,
    viewModel: TaskTabViewModelContract,
    private val duringCallViewModel: ContactFloatingViewModel,
    lifecycle: Lifecycle,
    private val taskTitleController: DuringCallTaskTitleView,
    private val taskDueDateController: DueDateTabController
) : TabController<TaskTabViewModelContract>(view, viewModel, lifecycle) {

    val containerView: View =
        inflater.inflate(R.layout.view_during_call_task, null, false)
    val binding = ViewDuringCallTaskBinding.bind(containerView)


    private fun requestPagerLayout() {
        binding.pager.requestLayout()
    }

    init {
        // Swiping starts disabled; only a non-zero position from the view model turns it on.
        binding.pager.setPagingEnable(false)
    }

    override val view: View get() {
        val pagerAdapter =
            TaskPagerAdapter(listOf(taskTitleController, taskDueDateController))
        binding.pager.adapter = pagerAdapter
        // Posted so the layout request runs after the current UI pass, once the adapter is
        // attached.
        binding.pager.post { requestPagerLayout() }

        // The letter-limit listener, enabledProvider and resetAction are assigned only for
        // right-to-left contexts.
        if (containerView.context.isRtl()) {
            taskTitleController.listener = (
                object : LetterLimitListener {
                    override fun onLimitReached() {
                        // On the first page, reaching the limit moves to page 1 and hides the
                        // keyboard only when checkSwipe passes. Otherwise checkSwipe is still
                        // called but the page stays.
                        if (binding.pager.currentItem == 0 && binding.pager.checkSwipe()) {
                            binding.pager.setCurrentItem(1, true)
                            KeyboardUtils.hideKeyboardForView(binding.pager)
                        } else if (binding.pager.currentItem == 0) {
                            binding.pager.checkSwipe()
                        }
                    }

                    override fun onLimitCleared() {}
                })
            taskTitleController.enabledProvider = {
                binding.pager.checkSwipe()
            }
            // Reset switches the floating view back to the Activity tab.
            taskTitleController.resetAction = {
                duringCallViewModel.callAction.setValue(FloatingTab.Activity)
            }
        }

        viewModel.getPosition().observe(this) {
            binding.pager.setCurrentItem(it.getValue(), true)
            // Once enabled, paging stays on. For example, a name completion sets position 1, and
            // no code here turns paging off again.
            if (it.getValue()!=0) {
                binding.pager.setPagingEnable(true)
            }
        }

        binding.pager.addPageChangeListener {
            // Reports page changes to the view model, so its position tracks pages chosen in the
            // pager.
            viewModel.selectTab(it)
            if (it == 0) {
                taskTitleController.onDetach()
                taskDueDateController.onAttach()
            }
            if (it == 1) {
                taskTitleController.onAttach()
                taskDueDateController.onDetach()
            }
        }
        return this.containerView
    }
}
