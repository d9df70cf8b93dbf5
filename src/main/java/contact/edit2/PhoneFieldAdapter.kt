/*
 * Binds a contact-form row made of a type spinner, a text field and a clear button. Subclasses
 * supply the spinner options, the selected index, what a chosen option does, the hint and the
 * input type. Each holder's ClearButtonWatcher writes every text change into the bound item and
 * toggles the clear button, so onBind retargets it before filling the spinner and the field.
 */
package contact.edit2

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.DataFieldBinding as ItemEditPhoneBinding
import android.content.Context
import android.text.InputFilter
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.viewbinding.ViewBinding
import app.settings.ContactForm

abstract class SpinnerFieldAdapter<T : ContactForm.FormItem>(
    private val viewModel: ContactForm
) : LambdaBindingAdapter<T>() {

    override val layoutId: Int = R.layout.item_edit_phone
    override val bindingFactory: (View) -> ViewBinding = PhoneBindingFactory
    open val maxLength = -1

    override fun onBind(position: Int, item: T, viewHolder: BindingViewHolder) {

        // The watcher is retargeted first, so any text change made during binding lands in this
        // item and not in the one the recycled holder showed before.
        if (viewHolder is EditFieldViewHolder) {
            viewHolder.getListener().setItem(item)
        }

        viewHolder.applyBinding<ItemEditPhoneBinding> {
            // Options are rebuilt from getOptions on every bind, since the holder may be recycled
            // for another item.
            val adapterItems = ArrayAdapter(
                context,
                R.layout.item_spinner_edit_info,
                getOptions(context)
            )

            // set simple layout resource file for each option in spinner.
            adapterItems.setDropDownViewResource(R.layout.item_spinner_edit_info_dropdown)
            viewTypeSpinner.adapter = adapterItems

            viewTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The listener is set before setSelection below, so that programmatic
                    // selection can also reach onOptionSelected with the stored index.
                    onOptionSelected(position, item)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    emptyAction
                }
            }

            viewTypeSpinner.setSelection(getSelectedIndex(item))

            // Initial state follows the stored value; after that, the watcher keeps it in step as
            // the user edits.
            clearDataButton.visibility = if (item.value.isEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            // Clearing goes through setText, so the watcher stores the empty text in the item and
            // hides the button.
            clearDataButton.setOnClickListener {
                editDataWt.setText("")
            }

            // A maxLength of zero or below, as in the default -1, leaves the field's filters
            // untouched.
            if (maxLength > 0) {
                editDataWt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }

            editDataWt.setText(item.value)
            editDataWt.hint = context.getString(hintResId)
            editDataWt.inputType = inputType
        }
    }

    /**
     * Each holder gets its own watcher, tied to that row's clear button.
     */
    override fun createViewHolder(parent: View): BindingViewHolder {
        return bindingFactory.invoke(parent).let {
            it as ItemEditPhoneBinding
            EditFieldViewHolder(
                containerView = it,
                onCreated = this::onCreated,
                listener = ClearButtonWatcher(viewModel, it.clearDataButton),
                editText = it.editDataWt
            )
        }
    }

    /**
     * This method must return the list of strings that
     * will show up as dynamic options list
     */
    abstract fun getOptions(context: Context): List<String>

    /**
     * This method must return the resource ID of hint text on the
     * main data field
     */
    abstract val hintResId: Int

    abstract val inputType: Int

    /**
     * The result is passed straight to setSelection, so it must be a position in getOptions' list.
     */
    abstract fun getSelectedIndex(item: T): Int

    /**
     * Called with the position chosen in the spinner.
     */
    abstract fun onOptionSelected(position: Int, item: T)

    protected val emptyAction: () -> Unit get() = NoOpAction

    private object NoOpAction : () -> Unit {
        override fun invoke() {
            // no-op
        }
    }

    /**
     * The binding built here is what onBind and createViewHolder treat as ItemEditPhoneBinding.
     */
    private object PhoneBindingFactory : (View) -> ViewBinding {
        override fun invoke(v: View): ViewBinding {
            return ItemEditPhoneBinding.bind(v)
        }
    }

}
