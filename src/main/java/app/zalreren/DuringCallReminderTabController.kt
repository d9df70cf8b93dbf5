/*
 * Drives the reminder tab of the during-call floating panel. The layout is inflated once when the
 * controller is built; reading view then subscribes to four view model streams and forwards
 * reminder picks to onReminderItemClicked. The reminder list and message text fill remindersView
 * and reminderDescription, navigationEvent shows a long past-time warning toast and
 * reminderSetEvent shows the reminder-set message. Observers use this controller as their
 * lifecycle owner.
 */
package app.zalreren

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import ai.sync.calls.duringcall.tabs.action.tab.TabController
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import app.ui.binding.ViewDuringCallRemindBinding
import floating.FloatingView
import app.time.TimeChoice
import app.account2.showMessageToastOptional
import app.account2.showToastMessage

class DuringCallReminderTabController(
    private val floatingView: FloatingView,
    viewModel: ReminderViewModelApi,
    lifecycle: Lifecycle
) : TabController<ReminderViewModelApi>(floatingView, viewModel, lifecycle) {

    private val context: Context = floatingView.context
    /**
     * Inflated without a parent and not attached here.
     */
    val containerView: View = inflater.inflate(R.layout.view_during_call_remind, null, false)
    val binding: ViewDuringCallRemindBinding = ViewDuringCallRemindBinding.bind(containerView)

    /**
     * Runs on every read, so each read registers the observers and the select listener again
     * before returning the same containerView.
     */
    override val view: View get() {
        observeViewModel()
        bindSelectListener()
        return containerView
    }

    private fun bindSelectListener() {
        binding.remindersView.setSelectReminderListener {
            viewModel.onReminderItemClicked(it)
        }
    }

    private fun observeViewModel() {
        viewModel.remindersLiveData.observe(this) { value: List<TimeChoice> ->
            showReminders(
                this,
                value
            )
        }

        viewModel.remindersMessage.observe(this) { value: String? ->
            showTitle(
                this,
                value
            )
        }

        viewModel.navigationEvent.observe(this) { _: Unit ->
            showPastTimeWarning(
                this,
                Unit
            )
        }

        viewModel.reminderSetEvent.observe(this) { _: Unit ->
            showReminderSetMessage(
                this,
                Unit
            )
        }
    }

    /**
     * The helpers take the controller as tab and are always passed this, so they touch only this
     * tab's binding and context.
     */
    private fun showReminders(tab: DuringCallReminderTabController, reminders: List<TimeChoice>) {
        tab.binding.remindersView.setReminders(reminders)
    }

    private fun showTitle(tab: DuringCallReminderTabController, title: String?) {
        tab.binding.reminderDescription.text = title
    }

    private fun showPastTimeWarning(tab: DuringCallReminderTabController, unit: Unit) {
        tab.context.showToastMessage(
            StringResources.getString(tab.context, R.string.reminder_past_time_validation),
            Toast.LENGTH_LONG
        )
    }

    private fun showReminderSetMessage(tab: DuringCallReminderTabController, unit: Unit) {
        tab.context.showMessageToastOptional(
            StringResources.getString(tab.context, R.string.reminder_set_msg)
        )
    }
}
