/*
 * Binds a contact form's date row: a spinner of event types and a text field whose hint, input
 * type and length cap come from the subclass. Each bind builds a new spinner adapter. Its last
 * entry carries the item's custom label when the custom type is selected. Listeners are swapped
 * during the bind so that only real user choices reach onEventTypeSelected.
 */
package app.contact.form

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.call.R
import android.content.Context
import android.text.InputFilter
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.viewbinding.ViewBinding
import app.dialer.DialogLauncher
import app.settings.ContactForm
import app.ui.binding.EventEditBinding
import fieldtype.EventTypes

/**
 * A contact form's event row: the event type spinner (the EventTypes, the custom one last) and
 * the date field. A chosen type goes to onEventTypeSelected; the date is bound by the subclass.
 */
abstract class EditEventAdapter(
    open val fragmentNavigation: DialogLauncher,
    private val viewModel: ContactForm
) : LambdaBindingAdapter<ContactForm.FormItem.BirthdayItem>() {

    override val layoutId: Int = R.layout.item_edit_event
    override val bindingFactory: (View) -> ViewBinding = EventEditBinding::bind
    /**
     * At -1, or any value of 0 or less, the field gets no length filter.
     */
    open val maxLength = -1
    abstract val hintResId: Int
    abstract val inputType: Int

    abstract fun getSelectedIndex(item: ContactForm.FormItem.BirthdayItem): Int

    abstract fun onEventTypeSelected(
        adapter: EventTypeSpinnerAdapter,
        view: View,
        position: Int,
        item: ContactForm.FormItem.BirthdayItem
    )

    override fun onBind(position: Int, item: ContactForm.FormItem.BirthdayItem, viewHolder: BindingViewHolder) {
        viewHolder.applyBinding<EventEditBinding> {
            val selected = getSelectedIndex(item)
            // Only the last index, the custom type, shows the item's own label. For any other
            // selection the last entry falls back to the "custom" string.
            val customLabel = if (selected == EventTypes.getDefaults().lastIndex) item.type.label else ""
            val adapter = EventTypeSpinnerAdapter(root.context, customLabel)
            // Clearing the old listener first stops the adapter and selection changes from firing
            // a listener that still holds the item this recycled row showed before.
            viewTypeEvent.onItemSelectedListener = null
            viewTypeEvent.adapter = adapter
            viewTypeEvent.setSelection(selected, false)
            viewTypeEvent.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // The spinner reports the bound selection once when it lays out: that is no choice
                private var bound = true

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // For example, with selected 2, the spinner's first report of 2 is swallowed,
                    // while a later pick of 0 reaches onEventTypeSelected.
                    if (bound && position == selected) {
                        bound = false
                        return
                    }
                    bound = false
                    // The reported view can be null, so the spinner itself is passed instead.
                    onEventTypeSelected(adapter, view ?: viewTypeEvent, position, item)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
            if (maxLength > 0) {
                // This replaces any filters already on the field rather than adding to them.
                editDataEvent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }
            editDataEvent.hint = root.context.getString(hintResId)
            editDataEvent.inputType = inputType
        }
    }

    /** The event types' labels; the last, custom one shows its label, or "Custom" while it has none. */
    class EventTypeSpinnerAdapter(private val context: Context, customLabel: String) : ArrayAdapter<String>(
        context, R.layout.item_spinner_edit_info, EventTypes.getDefaults().map { it.label }.toMutableList()
    ) {
        init {
            setDropDownViewResource(R.layout.item_spinner_edit_info_dropdown)
            setCustomLabel(customLabel)
        }

        // For example, with four types last is 3: the entry at 3 is removed and the new label is
        // inserted at 3, so each position still matches its type's index. The label list was made
        // mutable at construction because remove and insert change that list.
        fun setCustomLabel(label: String) {
            val last = count - 1
            remove(getItem(last))
            insert(label.ifBlank { context.getString(R.string.custom) }, last)
        }
    }
}
