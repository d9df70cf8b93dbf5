/*
 * Puts the task title view and the due-date view on a two-page pager and keeps the page in step
 * with a TaskTabsState view model. Observed selectedTab values move the pager, and pages the user
 * selects go back through selectTab. A page change also pauses one controller and calls onDestroy2
 * on the other. Swiping stays off until a nonzero tab is observed. In right-to-left layouts,
 * reaching the title's letter limit moves to the due-date page and hides the keyboard.
 */
package aftercall.task

import aftercall.duedate.DueDateView
import ai.sync.call.R
import android.view.View
import androidx.fragment.app.Fragment
import app.account2.addOnPageSelectedListener
import app.account2.isRtl
import app.aftercall.BoardColumn
import app.di.viewmodel.ViewBoundFragmentScreen
import app.livedata.observeValue as observe
import app.ui.binding.TaskTabPagerBinding
import app.util2.KeyboardUtils
import tasktitle.LetterLimitListener
import aftercall.AfterCallTaskTitleView

class AfterCallTaskDelegate(
    fragment: Fragment,
    private val taskTitleController: AfterCallTaskTitleView,
    private val taskDueDateController: DueDateView,
) : ViewBoundFragmentScreen<TaskTabsState>(fragment) {
    val containerView = inflater.inflate(R.layout.fragment_after_call_task, null, false)
    val binding = TaskTabPagerBinding.bind(containerView)

    init {
        // Paging starts disabled, and only an observed nonzero tab turns it on.
        binding.pager.setPagingEnable(false)
    }

    override fun onStart() {
        super.onStart()
        taskTitleController.onStart()
        taskDueDateController.onStart()
    }

    override fun createView(): View {
        binding.pager.setAdapter(BoardColumn(listOf(taskTitleController, taskDueDateController)))
        binding.pager.post { binding.pager.requestLayout() }
        if (containerView.context.isRtl()) {
            taskTitleController.swipeListener = (object : LetterLimitListener {
                override fun onLimitReached() {
                    // Advances only from the title page and only when checkSwipe allows it, so
                    // hitting the limit on page 1 does nothing.
                    if (binding.pager.currentItem == 0 && binding.pager.checkSwipe()) {
                        binding.pager.setCurrentItem(1, true)
                        KeyboardUtils.hideKeyboardForView(binding.pager)
                    }
                }

                override fun onLimitCleared() {
                }
            })
        }

        viewModel.selectedTab.observe(this) { position ->
            binding.pager.setCurrentItem(position.getValue(), true)
            if (position.getValue() != 0) {
                // Paging is never disabled again here, so returning to tab 0 keeps swiping
                // available.
                binding.pager.setPagingEnable(true)
            }
        }

        binding.pager.addOnPageSelectedListener {
            viewModel.selectTab(it)
            if (it == 0) {
                taskTitleController.onDestroy2()
                taskDueDateController.onPause()
            }
            if (it == 1) {
                taskTitleController.onPause()
                taskDueDateController.onDestroy2()
            }
        }

        return containerView
    }
}
