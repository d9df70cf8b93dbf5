/*
 * Drives the tabbed panel of a floating during-call view. All four tab controllers are built
 * eagerly at construction. setup subscribes to the view model's tab state. Each state shows the
 * selected tab's controller view in the content container and re-renders the tab strip. release
 * installs a tab-select listener that sends the chosen tab to the view model and hides the
 * keyboard.
 */
package app.duringcall.tabs

import ai.sync.calls.duringcall.tabs.action.tab.TabController
import androidx.lifecycle.LifecycleRegistry
import app.calls.duedate.DueDateAdapter
import app.calls.duedate.DueDateTabController
import app.calls.duedate.DueDateViewModel
import app.zalreren.DuringCallReminderTabController
import app.zalreren.ReminderViewModelApi
import app.di2.CallTagsViewModel
import app.di2.TagsTabController
import app.valnolix.DuringCallTaskContract
import app.valnolix.DuringCallTaskTitleView
import app.fullreport.di2.ContactFloatingViewModel
import app.timepicker.TimePickerLauncher
import app.ui.binding.DuringCallTabsBinding
import app.util2.KeyboardUtils
import jalronex.FloatingPagerHost
import duringcall.note.CallNoteTabController
import duringcall.note.CallNoteViewModel
import duringcall.task.DuringCallTaskTabController
import duringcall.task.TaskTabViewModelContract
import floating.FloatingView
import adapter.diff.DiffListAdapter

internal class DuringCallTabsPresenter(
    override val floatingView: FloatingView,
    override val lifecycleRegistry: LifecycleRegistry,
    val duringCallViewModel: ContactFloatingViewModel,
    noteViewModel: CallNoteViewModel,
    tagsViewModel: CallTagsViewModel,
    reminderViewModel: ReminderViewModelApi,
    taskViewModel: TaskTabViewModelContract,
    titleViewModel: DuringCallTaskContract,
    dueDateViewModel: DueDateViewModel,
    pickDateTimeNavigation: TimePickerLauncher,
    adapter: DueDateAdapter
) : FloatingPagerHost {

    override val position: Int

    /**
     * The tab controllers are created in declaration order, and taskTab further down needs
     * titleTab and dueDateTab to exist already.
     */
    private val noteTab = CallNoteTabController(floatingView, noteViewModel, lifecycle)
    private val tagTab = TagsTabController(floatingView, tagsViewModel, lifecycle)
    private val reminderTab = DuringCallReminderTabController(floatingView, reminderViewModel, lifecycle)
    private val titleTab = DuringCallTaskTitleView(floatingView, titleViewModel, lifecycle)
    /**
     * Here, adapter is still the constructor parameter: the DueDateAdapter is wrapped in a
     * DiffListAdapter.
     */
    private val adapter = DiffListAdapter.Builder()
        .add(adapter)
        .build()
    /**
     * this.adapter refers to the wrapped DiffListAdapter property, not the raw DueDateAdapter
     * parameter.
     */
    private val dueDateTab = DueDateTabController(floatingView, dueDateViewModel, lifecycle, this.adapter, pickDateTimeNavigation)
    private val taskTab = DuringCallTaskTabController(
        floatingView, taskViewModel, duringCallViewModel, lifecycle, titleTab, dueDateTab
    )

    /**
     * Caches the controller for each tab. getController returns the controllers built above, so a
     * cache hit and a miss give the same instance.
     */
    private val controllers = mutableMapOf<TabType, TabController<*>>()
    init {
        position = 0
    }

    override fun setup() {
        // Nothing is rendered until setup is called, because this is the only subscription to the
        // tab state.
        duringCallViewModel.state.observe(this, this::onTabsState)
    }

    private fun onTabsState(tabsState: DuringCallTabState) {
        renderTabsState(tabsState)
    }

    private fun renderTabsState(tabsState: DuringCallTabState) {
        val controller = controllers.getOrPut(tabsState.selectedTab) {
            getController(tabsState.selectedTab)
        }

        withBinding { binding ->
            val bn = DuringCallTabsBinding.bind(binding.root)

            // The selected tab is compared before currentTab is updated. On the first state
            // currentTab is null, so a view is always attached. A repeated TAG state skips the
            // swap and only re-renders the tabs.
            if (currentTab != tabsState.selectedTab) {
                bn.contentContainer.removeAllViews()
                // When the controller has no view, the container is left empty after the old view
                // is removed.
                controller.view?.let { bn.contentContainer.addView(it) }
            }
            currentTab = tabsState.selectedTab

            bn.duringCallTabs.render(tabsState)
        }
    }

    override fun release() {
        withBinding { binding ->
            val tabsBinding = binding as DuringCallTabsBinding
            tabsBinding.duringCallTabs.setTabSelectListener { tabAction ->
                duringCallViewModel.onEvent(tabAction)
                KeyboardUtils.hideKeyboardForView(floatingView)
            }
        }
    }

    private var currentTab: TabType? = null

    private fun getController(tab: TabType): TabController<*> {
        // The when is exhaustive over TabType, so a new enum value needs a branch here.
        return when (tab) {
            TabType.NOTE -> noteTab
            TabType.TAG -> tagTab
            TabType.REMINDER -> reminderTab
            TabType.TASK -> taskTab
        }
    }
}
