/*
 * Renders each editable typed-text item as a row with a text field, a clear button and a spinner
 * of type labels, and writes edits back through abstract hooks that subclasses implement. onBind
 * casts the holder to EditTypeViewHolder and calls bind. bind builds a ChoiceAdapter over
 * getChoices plus a trailing hint entry, selects getDefaultSelection, and wires the spinner and
 * text listeners to setChoice and setFieldValue. A MandatoryFieldChanged payload skips the full
 * rebind and goes through bindMandatoryField. Drop-down rows are styled by bindItemView.
 */
package app.businesscard.edit2

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.utils.ui.TextInputEditTextListenersExtended
import ai.sync.call.R
import app.ui.binding.EditDataBinding as ItemBusinessCardEditMultiChoiseBinding
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.businesscard.editfield.buildHintText
import app.businesscard.editstate.EditViewModel
import app.logging.Logger.FileLogger
import app.util.nullIfBlank
import ui.businesscard.BindingAdapter
import viewutil.addAfterTextChangedListener

@Suppress("LeakingThis")
abstract class BaseMultiChoiceTypeEditAdapter<TYPE, ITEM : EditItem.TypedTextValue<TYPE>>(
    val viewModel: EditViewModel
) : BindingAdapter<ITEM>() {

    override val layoutId = R.layout.item_business_card_edit_multi_choise
    override val bindingFactory: (View) -> ViewBinding = ItemBusinessCardEditMultiChoiseBinding::bind

    /**
     * The hooks receive the row position from adapterPosition. getChoices must list labels in the
     * same order as item.types, because a selected spinner index is used directly to index types.
     */
    abstract fun getDefaultSelection(position: Int, includeMandatory: Boolean = true): Int
    abstract fun getInputType(): Int
    abstract fun getHintText(): Int
    abstract fun setFieldValue(value: String?, position: Int)
    abstract fun setChoice(position: Int, choice: TYPE)
    abstract fun getChoices(context: Context): List<String>

    @Suppress("DEPRECATION")
    inner class EditTypeViewHolder(
        parent: ViewBinding,
        private val viewModel: EditViewModel,
        onCreated: (binding: ViewBinding) -> Unit
    ) : LambdaBindingAdapter.BindingViewHolder(parent, onCreated) {

        // All three views are looked up by id on the binding root, so the layout must contain
        // edit_data, clear_data and view_type.
        private val editText: TextInputEditTextListenersExtended =
            parent.root.findViewById(R.id.edit_data)
        private val editButton = parent.root.findViewById<View>(R.id.clear_data)
        private val typeView = parent.root.findViewById<Spinner>(R.id.view_type)

        @Suppress("DEPRECATION")
        private fun applyEditTextSettings(editText: EditText) {
            editText.inputType = getInputType()
            editText.isFocusableInTouchMode = true
            editText.isClickable = true
            editText.isFocusable = true
            // Caps typed or pasted text at 500 characters.
            editText.filters = arrayOf(InputFilter.LengthFilter(500))
        }

        init {
            applyEditTextSettings(editText)
            // Clearing hides the button, empties the field and reports null through onChanged, so
            // the stored value is removed as well as the visible text.
            editButton.setOnClickListener {
                editButton.visibility = View.GONE
                editText.setText(null)
                onChanged(null)
            }
        }

        // The hint is appended after the choices as the last spinner item
        private fun getItems(context: Context): List<CharSequence> {
            val hint = context.getText(getHintText())
            val spinnerItems = ArrayList<CharSequence>()

            getChoices(context).forEach {
                spinnerItems.add(it)
            }
            spinnerItems.add(hint)
            return spinnerItems
        }

        private fun onChanged(s: String?) {
            FileLogger.logDebug("BC", "onChanged $adapterPosition : $s")
            // The text is trimmed and passed through nullIfBlank before it is stored. The clear
            // button is shown only for non-blank text.
            setFieldValue(s?.trim()?.nullIfBlank(), adapterPosition)
            editButton.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        fun bind(item: ITEM) {
            val position = adapterPosition
            FileLogger.logDebug("BC", "bind: $position")
            val context = typeView.context
            // A new ChoiceAdapter is built on every bind, so a recycled holder never keeps a
            // previous item's choice list.
            val adapter = ChoiceAdapter(context, typeView)
            typeView.adapter = adapter
            typeView.setSelection(getDefaultSelection(position))
            typeView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    p0: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    l: Long
                ) {
                    // getRealCount equals the number of choices, which is also the index of the
                    // hint. With choices [A, B, C] the hint sits at 3, so picking it stores
                    // nothing, while 0–2 map to item.types[0..2].
                    if (pos != adapter.getRealCount()) {
                        setChoice(adapterPosition, item.types[pos])
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {}

            }

            editText.setText(item.value)
            // Puts the cursor after the last character of the bound value.
            editText.setSelection(editText.text.toString().length)

            // The text is set before the watcher is attached, and older watchers are cleared, so a
            // recycled holder is left with only this bind's onChanged.
            editText.clearTextWatchers()
            editText.addAfterTextChangedListener(this::onChanged)

            editButton.visibility = if (item.value.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        // Partial refresh for the mandatory payload. It leaves the text alone, moves the spinner
        // off the hint if the hint is selected, and redraws the spinner rows so highlighting is
        // recomputed.
        fun bindMandatoryField() {
            FileLogger.logDebug(
                "BC",
                "bindMandatoryField: $adapterPosition:: selected: ${typeView.selectedItemPosition} ${typeView.selectedItem}"
            )
            // The hint item is selected: fall back to the default selection
            if (typeView.selectedItemPosition == typeView.adapter.count) {
                typeView.setSelection(getDefaultSelection(adapterPosition, false))
            }
            (typeView.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        }

        // Backed by the choices plus the hint item. getCount hides that last item, so the
        // drop-down lists only the choices while the spinner can still show the hint as its
        // selection.
        inner class ChoiceAdapter(
            context: Context,
            private val spinner: Spinner
        ) : ArrayAdapter<CharSequence>(
            context,
            R.layout.item_business_card_spinner_edit_info,
            getItems(context)
        ) {

            init {
                setDropDownViewResource(R.layout.item_business_card_spinner_edit_info_dropdown)
            }

            private fun isIndexHighlighted(): Boolean {
                // Asks the outer adapter's isMandatoryHighlightingEnabled about the row that owns
                // this spinner, not about a spinner item.
                return isMandatoryHighlightingEnabled(adapterPosition)
            }

            private fun isSelected(position: Int): Boolean {
                // This comparison works because getItemId returns the position, so the selected id
                // equals the selected index.
                return (spinner.selectedItemId == position.toLong())
            }

            // Hides the trailing hint item from the list
            final override fun getCount(): Int {
                return super.getCount() - 1
            }

            fun getRealCount(): Int {
                return count
            }

            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val view = super.getDropDownView(position, convertView, parent)
                // Passes the visible count, so the last real choice gets the bottom-rounded
                // background, not the hidden hint.
                bindItemView(
                    context, position, view, parent, isSelected(position), count
                )

                return view
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                FileLogger.logDebug("BC", "ChoiceAdapter getView: $position")
                val view = super.getView(position, convertView, parent)
                val editText = view.findViewById<TextView>(R.id.text)

                // Only the closed spinner view is rewritten. Highlighted rows pass the label
                // through buildHintText, and other rows have every "*" stripped from it.
                if (isIndexHighlighted()) {
                    editText.text = buildHintText(
                        editText.context, editText.text.toString()
                    )
                } else {
                    editText.text = editText.text.toString().replace("*", "")
                }


                return view
            }
        }
    }

    override fun onBind(
        position: Int,
        item: ITEM,
        viewHolder: LambdaBindingAdapter.BindingViewHolder,
        payloads: List<Any?>
    ) {
        // Only the first payload is inspected, and payloads of any other type leave the row
        // unchanged. An empty list means a full bind.
        if (payloads.isNotEmpty()) {
            val editHolder = viewHolder as BaseMultiChoiceTypeEditAdapter<TYPE, ITEM>.EditTypeViewHolder
            if (payloads[0] is EditPayload.MandatoryFieldChanged) {
                editHolder.bindMandatoryField()
            }
        } else {
            onBind(position, item, viewHolder)
        }
    }

    open fun isMandatoryHighlightingEnabled(position: Int): Boolean {
        return false
    }

    override fun onBind(position: Int, item: ITEM, viewHolder: LambdaBindingAdapter.BindingViewHolder) {
        // The base bind runs before the holder binds its own views.
        super.onBind(position, item, viewHolder)
        val editHolder = viewHolder as BaseMultiChoiceTypeEditAdapter<TYPE, ITEM>.EditTypeViewHolder
        editHolder.bind(item)
    }

    sealed class EditPayload {

        object MandatoryFieldChanged : EditPayload()

    }

    override fun createViewHolder(parent: View): LambdaBindingAdapter.BindingViewHolder {
        // The holder receives the binding built from the parent view, plus this adapter's
        // onCreated callback.
        return EditTypeViewHolder(
            bindingFactory(parent),
            viewModel,
            this::onCreated
        )
    }
}
