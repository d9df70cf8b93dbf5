/*
 * Base adapter for one editable business-card text row. Each view holder looks up the edit field,
 * clear button and label, and sets the hint and input settings once. Binding pushes the item's
 * value into the field, puts the cursor at the end and toggles the clear button. Edits flow back
 * through onChanged to the subclass's onValueChanged. Subclasses supply the input type, hint and
 * view-model call, and may hook onClearClicked or bindDetails.
 */
package editfield

import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.EditDataRowBinding as ItemBusinessDetailsEditTypeBinding
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import ui.businesscard.BindingAdapter
import app.businesscard.editstate.EditViewModel
import hintformat.asFormattedHintText
import app.util.nullIfBlank
import viewutil.addAfterTextChangedListener

abstract class BusinessCardFieldAdapter<T : EditItem.TextValue>(val viewModel: EditViewModel) :
    BindingAdapter<T>() {

    abstract val inputType: Int
    @LayoutRes override val layoutId: Int = R.layout.item_business_details_edit_type
    @get:StringRes abstract val hintRes: Int
    open fun usesFormattedHint(): Boolean = false

    /**
     * Rows are always bound as EditDataRowBinding, even when a subclass swaps layoutId. Every
     * layout therefore needs the edit_data, clear_data and view_type ids that the holder looks up.
     */
    override val bindingFactory: (View) -> ViewBinding = ItemBusinessDetailsEditTypeBinding::bind

    override fun createViewHolder(parent: View): BindingViewHolder =
        BusinessCardFieldViewHolder(bindingFactory(parent), viewModel, ::onCreated)

    protected open fun configureEditText(editText: EditText) {
        editText.apply {
            inputType = this@BusinessCardFieldAdapter.inputType
            isFocusableInTouchMode = true
            isClickable = true
            isFocusable = true
            // Caps input at 500 characters. A subclass that overrides this without calling super
            // must set the filter itself.
            filters = arrayOf(InputFilter.LengthFilter(500))
        }
    }

    protected inner class BusinessCardFieldViewHolder(
        private val parent: ViewBinding,
        private val viewModel: EditViewModel,
        onCreated: (ViewBinding) -> Unit
    ) : BindingViewHolder(parent, onCreated) {
        private val editText: EditText = parent.root.findViewById(R.id.edit_data)
        private val clearView: View = parent.root.findViewById(R.id.clear_data)
        private val viewTypeView: TextView = parent.root.findViewById(R.id.view_type)

        init {
            // With usesFormattedHint the hint string goes through asFormattedHintText. Otherwise
            // the resource text is used as is.
            viewTypeView.setHint(if (usesFormattedHint()) {
                editText.context.asFormattedHintText(parent.context.getText(hintRes).toString())
            } else {
                parent.context.getText(hintRes)
            })
            // Runs once per holder, not on each bind, so these settings last for the holder's
            // lifetime.
            configureEditText(editText)

            clearView.setOnClickListener {
                clearView.visibility = View.GONE
                // The button hides itself and reports null directly, so onValueChanged sees the
                // cleared value before onClearClicked runs.
                editText.setText(null)
                onChanged(null)
                onClearClicked()
            }

            editText.addAfterTextChangedListener(::onChanged)
        }

        // Reports the trimmed value (null when blank) and shows the clear button only for non-blank text.
        private fun onChanged(text: String?) {
            onValueChanged(parent.root, text?.trim()?.toString()?.nullIfBlank(), adapterPosition)
            clearView.visibility = when(text.isNullOrBlank()) {
                true -> View.GONE
                else -> View.VISIBLE
            }
        }

        fun bind(item: T) {
            setTextAndSelectEnd(editText, item.value)
            clearView.visibility = when (item.value.isNullOrBlank()) {
                true -> View.GONE
                else -> View.VISIBLE
            }

            // Runs after the text is set, so subclasses see the field already filled.
            bindDetails(parent.root, item, adapterPosition)
        }
    }

    protected open fun setTextAndSelectEnd(editText: EditText, text: String?) {
        editText.setText(text)
        // Null text leaves the selection as it was.
        text?.let { editText.setSelection(text.length) }
    }

    /**
     * The cast only holds for holders made by this adapter's createViewHolder. Any other holder
     * throws ClassCastException.
     */
    open fun bindItem(item: T, viewHolder: BindingViewHolder) {
        (viewHolder as BusinessCardFieldAdapter<T>.BusinessCardFieldViewHolder).bind(item)
    }

    override fun onBind(position: Int, item: T, viewHolder: BindingViewHolder) {
        super.onBind(position, item, viewHolder)
        bindItem(item, viewHolder)
    }

    /**
     * Hook called after the clear button has emptied the field. It does nothing by default.
     */
    open fun onClearClicked() {}

    abstract fun onValueChanged(view: View, item: String?, adapterPosition: Int)

    /**
     * Hook for extra per-row UI after the text is bound. The root view is passed in so overrides
     * can look up their own views.
     */
    open fun bindDetails(view: View, item: T, adapterPosition: Int) {
    }
}
