/*
 * Binds date-event rows (birthday, anniversary, other or custom) of the contact form. The text
 * field acts as a button: tapping it opens a date picker through DialogLauncher. The picker's
 * callback writes day, month and year into the item, shows the formatted date and asks the view
 * model to keep trailing empty fields. A type spinner from EditEventAdapter reports choices to
 * onEventTypeSelected, which opens a label dialog for a custom type and updates the spinner
 * adapter.
 */
package app.contact.form

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import app.account2.setViewVisible
import app.dialer.DialogLauncher
import app.di.services2.DateLabelFormatter
import app.settings.ContactForm
import app.settings.isComplete
import app.ui.binding.EventEditBinding
import contacttype.EventType
import fieldtype.EventTypes
import viewutil.setDebouncedClickListener

class EventFieldAdapter(
    private val context: Context,
    override val fragmentNavigation: DialogLauncher,
    val viewModel: ContactForm
) : EditEventAdapter(fragmentNavigation, viewModel) {

    override val maxLength = 100

    override val hintResId = R.string.event

    /**
     * Maps the event type to its spinner position. These numbers must line up with the lists
     * indexed by position in onEventTypeSelected; for example, a CustomEvent item selects row 3.
     */
    override fun getSelectedIndex(item: ContactForm.FormItem.BirthdayItem): Int {
        return when (item.type) {
            EventType.Birthday -> 0
            EventType.Anniversary -> 1
            EventType.OtherEvent -> 2
            is EventType.CustomEvent -> 3
        }
    }

    override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT

    override fun onEventTypeSelected(
        adapter: EditEventAdapter.EventTypeSpinnerAdapter,
        view: View,
        position: Int,
        item: ContactForm.FormItem.BirthdayItem
    ) {
        // Computed before item.type is reassigned, so it compares the old type with the default at
        // the chosen position.
        val changed = item.type != EventTypes.getDefaults()[position]
        item.type = EventTypes.getCustomTypes(item.type.label)[position]

        if (item.type is EventType.CustomEvent) {
            fragmentNavigation.showDialog(
                50,
                StringResources.getString(context, R.string.event),
                item.type.label
            ) {
                // Runs when the dialog returns text. The spinner adapter gets the same label and
                // is redrawn so the selected row shows it.
                item.type = EventType.CustomEvent(it)

                adapter.setCustomLabel(it)
                adapter.notifyDataSetChanged()
            }
        } else if (changed) {
            viewModel.ensureTrailingEmptyFields()
        }
    }

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ContactForm.FormItem.BirthdayItem

    override fun onBind(
        position: Int,
        item: ContactForm.FormItem.BirthdayItem,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
        super.onBind(position, item, viewHolder)
        viewHolder.layout<EventEditBinding> {

            if (item.isComplete()) {
                showPickedValue(this, item.year, item.month, item.day)
            }

            clearDataEvent.setDebouncedClickListener {
                // Clearing zeroes every date part and empties value, so later binds show neither a
                // picked date nor the clear icon.
                editDataEvent.setText("")
                item.day = 0
                item.month = 0
                item.year = 0
                item.value = ""
                updateClearIcon(this@layout)
            }

            configureEditText(editDataEvent)
            editDataEvent.setDebouncedClickListener {

                fragmentNavigation.showDatePicker { year: Int, month: Int, day: Int ->
                    item.day = day
                    item.month = month
                    item.year = year
                    // Any non-empty value marks the date as set, because onBind only checks
                    // whether value is empty to decide on the clear icon.
                    item.value = "not empty"

                    showPickedValue(this@layout, year, month, day)
                    updateClearIcon(this@layout)
                    viewModel.ensureTrailingEmptyFields()
                }
                updateClearIcon(this@layout)
            }

            editDataEvent.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            clearDataEvent.visibility = if (item.value.isEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun updateClearIcon(binding: EventEditBinding) {
        val text = (binding.editDataEvent.text ?: "").toString()
        binding.clearDataEvent.setViewVisible(text != "")
    }

    private fun showPickedValue(binding: EventEditBinding, year: Int, month: Int, day: Int) {
        binding.editDataEvent.setText(DateLabelFormatter.formatDate(day, month, year))
    }

    /**
     * With no cursor and no focus in touch mode, a tap reaches the click listener and opens the
     * picker instead of a keyboard.
     */
    private fun configureEditText(text: EditText) {
        text.isClickable = true
        text.isCursorVisible = false
        text.isFocusable = true
        text.isElegantTextHeight = true
        text.isSingleLine = false
        text.isFocusableInTouchMode = false
    }
}
