/*
 * Binds each TaskWithCaller to a task card row. On each bind, the current sort setting and
 * TaskViewStateMapper turn the item into a view state; bindInfoPanel then fills the title, status
 * icons, relation row and date/note panel, and onBind wires clicks to the TaskEventListener. A
 * rebind carrying the KEY_ANIMATE_COMPLETE payload skips the full bind and only fades in the
 * completed-check overlay. The adapter-wide animateComplete flag changes title alignment and hides
 * the relation row and the more-menu button for rows bound while it is set.
 */
package app.tasks.list

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.base.ui.contextOf as getContext
import ai.sync.call.R
import app.ui.binding.TaskCardBinding as ListItemTaskBinding
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.task.navigation.TaskNavigator.ContactChannel.CALL
import app.task.navigation.TaskNavigator.ContactChannel.SMS
import app.task.navigation.TaskNavigator.ContactChannel.WHATSAPP
import app.log.LogCategory
import app.log.log
import app.task.TaskWithCaller
import app.task.model.contactUuid
import app.tasklist.TaskAction
import app.tasklist.TaskEventListener
import app.tasksettings.SharedPrefsTaskSortStore
import app.util.DeviceUtils
import app.workspace2.WorkspacePreferences
import com.bumptech.glide.Glide
import viewutil.MenuPopupWindow
import viewutil.setRootClickListener
import viewutil.setVisible

class TaskListAdapter(
    private val viewStateAdapter: TaskViewStateMapper,
    private val taskViewModel: TaskEventListener,
    private val context: Context,
    private val taskSettingsRepository: SharedPrefsTaskSortStore,
    private val workspaceManager: WorkspacePreferences
) : LambdaBindingAdapter<TaskWithCaller>() {
    /**
     * Read only at bind time, so rows already on screen change only when they are rebound after
     * this flag is set.
     */
    var animateComplete = false

    override val layoutId: Int = R.layout.list_item_task
    override val bindingFactory: (View) -> ViewBinding = ListItemTaskBinding::bind

    /**
     * Evaluated once, on the first menu open, and true if either package is installed; later
     * installs or removals are not seen for the adapter's lifetime.
     */
    private val whatsAppInstalled = lazy {
        DeviceUtils.isPackageInstalled(context, "com.whatsapp") || DeviceUtils.isPackageInstalled(context, "com.whatsapp.w4b")
    }

    private val isWhatsAppInstalled: Boolean
        get() = whatsAppInstalled.value

    /**
     * The sort type is read afresh on each bind so the date icon follows the current setting.
     * Click listeners are reassigned on every bind so a recycled view never keeps a previous
     * item's actions.
     */
    override fun onBind(position: Int, item: TaskWithCaller, viewHolder: BindingViewHolder) {
        val sortType = taskSettingsRepository.sortType
        val viewState = viewStateAdapter.toViewState(item, sortType)
        bindInfoPanel(viewHolder, viewState, sortType)
        viewHolder.applyBinding<ListItemTaskBinding> {
            setRootClickListener {
                taskViewModel.onTaskClicked(item)
            }
            taskCompletedView.setOnClickListener {
                taskViewModel.onContactSelected(item.task.id, workspaceManager.workspaceId)
            }
            importantView.setOnClickListener {
                taskViewModel.onItemRemoved(item.task)
            }
            taskMoreMenu.setOnClickListener {
                val menu = MenuPopupWindow(getContext(), R.layout.menu_task_item)
                // Contact items are shown only when the task has caller info, and each click
                // action re-checks it with let, so a task without one does nothing.
                menu.setItemVisible(R.id.menu_call, item.callerInfo != null)
                menu.setItemClickAction(R.id.menu_call) {
                    item.callerInfo?.let {
                        taskViewModel.requestCallFromContact(it, CALL)
                    }
                }
                menu.setItemVisible(R.id.send_sms, item.callerInfo != null)
                menu.setItemClickAction(R.id.send_sms) {
                    item.callerInfo?.let {
                        taskViewModel.requestCallFromContact(it, SMS)
                    }
                }
                // WhatsApp additionally needs one of the two packages; this is the first access
                // that triggers the lazy package check.
                menu.setItemVisible(R.id.send_whatsapp, item.callerInfo != null && isWhatsAppInstalled)
                menu.setItemClickAction(R.id.send_whatsapp) {
                    item.callerInfo?.let {
                        taskViewModel.requestCallFromContact(it, WHATSAPP)
                    }
                }
                menu.setItemVisible(R.id.view_profile, item.callerInfo != null)
                menu.setItemClickAction(R.id.view_profile) {
                    item.callerInfo?.let {
                        taskViewModel.onQueryChanged(it.contactUuid)
                    }
                }
                menu.setItemClickAction(R.id.menu_delete_task) {
                    taskViewModel.onItemUpdated(item.task)
                }
                // Passes a y offset of 320 when the contact items are shown and 0 otherwise.
                menu.showAnchoredTo(taskMoreMenu, yDp = if (item.callerInfo != null) 320f else 0f)
            }
        }
    }

    /**
     * Claims a position only when the item there is a TaskWithCaller.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is TaskWithCaller
    }

    /**
     * When payloads exist, only the first is examined and it must be a String; an unrecognized
     * string leaves the row unchanged. Without payloads the normal full bind runs.
     */
    override fun onBindViewHolder(position: Int, item: TaskWithCaller, viewHolder: BindingViewHolder, payloads: List<Any?>) {
        if (payloads.isNotEmpty()) {
            when (payloads[0] as String) {
                // Starts the overlay transparent and hides the normal check icon while keeping its
                // space (INVISIBLE), then fades the overlay to full opacity over 300 ms.
                KEY_ANIMATE_COMPLETE -> viewHolder.applyBinding<ListItemTaskBinding> {
                    taskCompletedAnimateView.isVisible = true
                    taskCompletedAnimateView.alpha = 0.0f
                    taskCompletedView.visibility = View.INVISIBLE
                    taskCompletedAnimateView.animate().alpha(1.0f).setDuration(ANIM_DURATION)
                }
            }
        } else {
            super.onBindViewHolder(position, item, viewHolder, payloads)
        }
    }

    private fun bindInfoPanel(viewHolder: BindingViewHolder, state: TaskViewState, sortType: TaskAction) = viewHolder.applyBinding<ListItemTaskBinding> {
        title.text = state.title
        val infoPanel = state.infoPanel
        // A vertical bias of 0.5 centers the title and 0.0 pins it to the top. Normally this
        // follows isOnlyTitleAvailable, but under animateComplete the title is centered whenever
        // infoPanel is null, matching the relation row being hidden in that mode.
        var titleAlignment = state.isOnlyTitleAvailable
        if (animateComplete) titleAlignment = infoPanel == null
        (title.layoutParams as ConstraintLayout.LayoutParams).apply {
            verticalBias = ((if (titleAlignment) 0.5 else 0.0).toFloat())
        }
        // Resets any fade overlay left by a KEY_ANIMATE_COMPLETE payload bind, so a recycled view
        // shows the normal check icon again.
        taskCompletedAnimateView.isVisible = false
        taskCompletedView.isVisible = true
        if (state.isCompleted) {
            taskCompletedView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_task_completed))
        } else {
            taskCompletedView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_task_not_completed))
        }
        if (state.isImportant) {
            importantView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_task_important))
        } else {
            importantView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_task_not_important))
        }
        // The relation row shows only when completion is not being animated and relationText is
        // non-empty. Glide loads the image circle-cropped, with the contact icon as placeholder.
        if (!animateComplete && state.relationText.isNullOrEmpty().not()) {
            relationImage.isVisible = true
            relationTitle.isVisible = true
            relationTitle.text = state.relationText
            Glide.with(relationImage).load(state.relationImage)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform().placeholder(R.drawable.ic_contact)).into(relationImage)
        } else {
            relationImage.isVisible = false
            relationTitle.isVisible = false
        }
        log(LogCategory.DEBUG, { "infoPanel $infoPanel" })
        if (infoPanel != null) {
            val dateText = infoPanel.dateText
            val note = infoPanel.note
            infoContainer.isVisible = true
            log(LogCategory.DEBUG, { "infoPanel.dateText ${infoPanel.dateText}" })
            taskDuewDate.text = dateText
            // An expired date turns both the date text and its icon the alert color. Otherwise the
            // text is gray and the icon uses the main color, tinted with MULTIPLY.
            taskDuewDate.setTextColor(ContextCompat.getColor(getContext(), if (infoPanel.dateExpire) R.color.bg_swipe_to_delete else R.color.gray_label))
            taskDuewDate.setVisible(!dateText.isNullOrEmpty())
            val color = if (!infoPanel.dateExpire) R.color.main else R.color.bg_swipe_to_delete
            // Uses the due icon when sorting by DUE_DATE and the reminder icon for any other sort.
            taskDueDateImage.setImageResource(
                if (sortType == TaskAction.DUE_DATE) R.drawable.ic_task_due_icon else R.drawable.ic_task_reminder
            )
            taskDueDateImage.setColorFilter(
                ContextCompat.getColor(getContext(), color),
                PorterDuff.Mode.MULTIPLY
            )
            taskDueDateImage.setVisible(!dateText.isNullOrEmpty())
            // A separator dot appears only between visible items: the repeat dot needs both a date
            // and recurrence.
            taskRepeatDot.setVisible(!dateText.isNullOrEmpty() && infoPanel.isRecurring)
            taskRepeatImage.setVisible(infoPanel.isRecurring)
            taskNoteImage.setVisible(!note.isNullOrEmpty())
            // The note dot needs a note plus a date or recurrence before it. For example, a
            // recurring task with a note but no date shows the repeat icon, note dot and note
            // icon, while the date, its icon and the repeat dot stay hidden.
            taskNoteDot.setVisible(!note.isNullOrEmpty() && (!dateText.isNullOrEmpty() || infoPanel.isRecurring))
            // Visibility comes from isNoteTextVisible alone, independent of whether the note is
            // empty.
            taskNoteText.setVisible(infoPanel.isNoteTextVisible)
            taskNoteText.text = note
        } else {
            infoContainer.isVisible = false
        }
        // Hidden while animateComplete is set, so no menu can be opened on a completing row.
        taskMoreMenu.isVisible = !animateComplete
    }

    companion object {
        /**
         * Payload key that onBindViewHolder matches to run only the completion fade-in instead of
         * a full bind.
         */
        const val KEY_ANIMATE_COMPLETE = "KEY_ANIMATE_COMPLETE"
        private const val ANIM_DURATION = 300L
    }

}
