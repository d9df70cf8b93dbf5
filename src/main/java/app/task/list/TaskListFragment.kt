/*
 * Shows the task list in a RecyclerView fed by the injected DiffListAdapter, rebuilding its rows
 * whenever the view model's task LiveData emits and toggling an empty view and a sort indicator
 * alongside. Sorting goes through a popup menu opened on each taskState emission: picking an entry
 * sends a TaskAction to the view model and enables drag reordering only for CUSTOM order. Hosts
 * are resolved at call time through the activity's hosted fragment, which may implement
 * ScrollHost, ClickHost or TaskListListener. The contact picker binding and the forwarding scroll
 * listener are set in onResume and undone in onPause.
 */
package app.task.list

import adapter.diff.DiffListAdapter
import ai.sync.call.R
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account2.animateVisibility
import app.inject.viewmodel.BaseMainFragment
import app.livedata.observeValue
import app.log.DebugLog
import app.log.LogCategory
import app.task.TaskWithCaller
import app.task.navigation.TaskListNavigation
import app.task.navigation.TaskNavigator
import app.tasklist.SortMenuConfig
import app.tasklist.TaskAction
import app.tasklist.TaskListView
import app.tasks.list.TaskDragCallback
import app.ui.binding.TaskListBinding
import app.util2.subscribeObservableOnMain
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import viewbinding.getNoOpCallback
import viewutil.MenuPopupWindow
import viewutil.setVisible

/**
 * Implements HasAndroidInjector so fragments nested in this one are injected from its
 * DispatchingAndroidInjector.
 */
class TaskListFragment : BaseMainFragment<TaskListView>(), HasAndroidInjector {

    companion object

    @Inject
    lateinit var taskNavigation: TaskListNavigation
    @Inject
    lateinit var adapter: DiffListAdapter

    /**
     * Created at the end of onViewCreated; the sort menu's click actions attach or detach it
     * later.
     */
    private lateinit var touchHelper: ItemTouchHelper
    /**
     * Keeps the listener added in onResume so onPause removes that same instance; null until some
     * resume finds a ScrollHost.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    // The hosts are looked up through the fragment currently shown by the activity
    private val findScrollHost
        get() = (activity as? ActivityHost)?.getHostedFragment() as? ScrollHost

    /**
     * Null when the activity is not an ActivityHost or its hosted fragment does not implement
     * TaskListListener.
     */
    val findTaskListener
        get() = (activity as? ActivityHost)?.getHostedFragment() as? TaskListListener

    val findCallback
        get() = (activity as? ActivityHost)?.getHostedFragment() as? ClickHost

    override val layoutId = R.layout.fragment_list_task

    /**
     * Bound through BindingFactory from requireView(), so reading it before a view exists throws.
     */
    val binding: TaskListBinding by viewBinding(BindingFactory(), getNoOpCallback())

    override fun onResume() {
        super.onResume()

        // Paired with bindContactPicker(null) in onPause, so the view model holds the navigation
        // only while resumed.
        viewModel.bindContactPicker(taskNavigation)
        viewModel.showEmptyState()

        // The host is looked up again on each resume; without a ScrollHost no listener is added.
        val host = findScrollHost
        host?.also {
            val listener = object : RecyclerView.OnScrollListener() {

                // Both callbacks forward the RecyclerView's arguments unchanged to the host, with
                // this fragment as the source.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    host.onItemSwiped(this@TaskListFragment, recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    host.onItemMoved(this@TaskListFragment, recyclerView, dx, dy)
                }
            }

            // Stored before adding, so onPause can remove exactly this listener and the next
            // resume does not stack a second one.
            scrollListener = listener
            binding.taskList.addOnScrollListener(listener)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.bindContactPicker(null)

        scrollListener?.also(binding.taskList::removeOnScrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any observer is attached, so the host sees the view in its initial state.
        findCallback?.onFragmentViewCreated(this, view)
        // Progress bar visibility follows the syncing stream on the main thread; the subscription
        // is disposed with the view, not the fragment.
        viewModel.observeSyncing().subscribeObservableOnMain {
            binding.progressBar.animateVisibility(it)
        }.also(::disposeOnDestroyView)

        setupClickListeners()
        binding.taskList.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@TaskListFragment.adapter
        }
        binding.sortButton.setOnClickListener { viewModel.showError() }
        // Each emission replaces the whole adapter list; an empty taskList makes isItemsEmpty true
        // and shows taskEmptyView, any task hides it.
        viewModel.taskLiveData.observe(viewLifecycleOwner) { taskDisplayData ->
            DebugLog.d(LogCategory.DEBUG, { "on new taskDisplayData" })
            adapter.replaceItems(taskDisplayData.taskList)
            val isItemsEmpty = taskDisplayData.taskList.isEmpty()
            binding.apply {
                taskEmptyView.setVisible(isItemsEmpty)
            }
        }
        viewModel.messageLiveData
            .observeValue(viewLifecycleOwner) { binding.taskSortIndicator.text = it }
        viewModel.taskState.observeValue(viewLifecycleOwner) {
            showSortMenu(it)
        }

        // Finds the row holding a TaskWithCaller whose task id matches and rebinds it with the
        // KEY_ANIMATE_COMPLETE payload, which is delivered to the adapter's payload bind instead
        // of a plain rebind.
        viewModel.titleState.observeValue(viewLifecycleOwner) { taskId ->
            adapter.notifyItemChanged(
                adapter.findPosition { it is TaskWithCaller && it.task.id == taskId },
                "KEY_ANIMATE_COMPLETE"
            )
        }

        // Dragging is attached by default; showSortMenu toggles it per sort order.
        touchHelper = ItemTouchHelper(
            TaskDragCallback(
                adapter, viewModel
            )
        ).apply {
            attachToRecyclerView(binding.taskList)
        }
    }

    private fun setupClickListeners() {
        binding.addTaskButton.setOnClickListener {
            viewModel.hideLoading()
        }
        binding.addTaskButton.isVisible = false
    }

    /**
     * Builds a new popup on each call; only CUSTOM reattaches the ItemTouchHelper, while the other
     * four orders detach it by attaching to null.
     */
    private fun showSortMenu(menuConfig: SortMenuConfig) {
        val popupMenu = MenuPopupWindow(
            requireContext(),
            R.layout.menu_sort_task
        )

        popupMenu.setItemClickAction(R.id.menu_sort_custom) {
            viewModel.handleAction(TaskAction.CUSTOM)
            touchHelper.attachToRecyclerView(binding.taskList)
        }
        popupMenu.setItemClickAction(R.id.menu_sort_important) {
            viewModel.handleAction(TaskAction.IMPORTANT)
            touchHelper.attachToRecyclerView(null)
        }
        popupMenu.setItemClickAction(R.id.menu_sort_due_date) {
            viewModel.handleAction(TaskAction.DUE_DATE)
            touchHelper.attachToRecyclerView(null)
        }
        popupMenu.setItemClickAction(R.id.menu_sort_completed) {
            viewModel.handleAction(TaskAction.COMPLETED)
            touchHelper.attachToRecyclerView(null)
        }
        popupMenu.setItemClickAction(R.id.menu_sort_reminders) {
            viewModel.handleAction(TaskAction.REMINDERS)
            touchHelper.attachToRecyclerView(null)
        }
        // The when has no else, so as an expression it compiles only if these five cases cover
        // every TaskAction; for example DUE_DATE selects menu_sort_due_date.
        @IdRes val menuId = when (menuConfig.action) {
            TaskAction.COMPLETED -> R.id.menu_sort_completed
            TaskAction.CUSTOM -> R.id.menu_sort_custom
            TaskAction.DUE_DATE -> R.id.menu_sort_due_date
            TaskAction.IMPORTANT -> R.id.menu_sort_important
            TaskAction.REMINDERS -> R.id.menu_sort_reminders
        }

        // Marks the current order by coloring the row's first child with R.color.main; nothing
        // changes if the row is missing or that child is not a TextView.
        popupMenu.findView<ViewGroup>(menuId)
            ?.getChildAt(0)
            ?.let { (it as? TextView)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.main)) }

        popupMenu.showAsDropDown(binding.sortButton)
    }

    /**
     * All three host lookups in this fragment go through the fragment this returns.
     */
    interface ActivityHost {

        fun getHostedFragment(): Fragment?
    }

    interface ClickHost {

        fun onFragmentViewCreated(fragment: TaskListFragment, view: View)
    }

    interface ScrollHost : TaskScrollCallback

    interface TaskListListener {

        fun onItemSelected(taskId: String)

        fun onItemAction(taskId: String, channel: TaskNavigator.ContactChannel)
    }

    /**
     * Uses requireView(), so it works only while the fragment has a view.
     */
    private class BindingFactory : (Fragment) -> TaskListBinding {

        override fun invoke(fragment: Fragment): TaskListBinding {
            return TaskListBinding.bind(fragment.requireView())
        }
    }
}
