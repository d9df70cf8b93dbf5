/*
 * Builds the after-call reminder view from an inflated layout and connects it to an
 * AfterCallRemindViewModelContract view model. createView first subscribes to the view model's
 * title, reminder list and two one-shot events, then attaches the reminder list's selection
 * listener, and returns the rootView created at construction. Taps on a reminder entry are passed
 * back unchanged through onReminderAction. The view model answers by publishing a new list or
 * title, or by firing an event that shows a toast.
 */
package app.reminder

import ai.sync.call.R
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.account2.showToast
import app.di.viewmodel.ViewBoundFragmentScreen
import app.time.TimeChoice
import app.ui.binding.ReminderDescriptionBinding

class AfterCallRemindViewHolder(
    fragment: Fragment,
    private val context: Context
) : ViewBoundFragmentScreen<AfterCallRemindViewModelContract>(fragment) {

    /**
     * Inflated with a null parent and no attachment, so layout params from a container are not
     * applied here; the view exists before createView is called.
     */
    val rootView: View = inflater.inflate(R.layout.view_after_call_remind, null, false)
    val binding: ReminderDescriptionBinding = ReminderDescriptionBinding.bind(rootView)

    override fun createView(): View {
        observeViewModel()
        bindListeners()
        return rootView
    }

    /**
     * The listener forwards every kind of TimeChoice; the view model decides whether a tap saves,
     * deletes or opens a picker.
     */
    private fun bindListeners() {
        binding.remindersView.setSelectReminderListener {
            viewModel.onReminderAction(it)
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            reminders.observe(this@AfterCallRemindViewHolder) {
                renderReminders(it)
            }
            title.observe(this@AfterCallRemindViewHolder) {
                renderTitle(it)
            }
            pastTimeEvent.observe(this@AfterCallRemindViewHolder) {
                showPastTimeToast()
            }
            reminderSetEvent.observe(this@AfterCallRemindViewHolder) {
                showReminderSetToast()
            }
        }
    }

    private fun renderReminders(reminders: List<TimeChoice>) {
        binding.remindersView.setReminders(reminders)
    }

    private fun renderTitle(title: String?) {
        binding.reminderDescription.setText(title)
    }

    /**
     * Uses a long duration for the validation message, while the confirmation in
     * showReminderSetToast uses the showToast default.
     */
    private fun showPastTimeToast() {
        context.showToast(R.string.reminder_past_time_validation, Toast.LENGTH_LONG)
    }

    private fun showReminderSetToast() {
        context.showToast(R.string.reminder_set_msg)
    }
}
