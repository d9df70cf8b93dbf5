package contact.edit2

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.TypedNoteRowBinding as ItemEditContactFieldBinding
import android.text.InputFilter
import android.view.View
import androidx.viewbinding.ViewBinding
import app.settings.ContactForm

abstract class EditFieldAdapter<T : ContactForm.FormItem>(
    private val viewModel: ContactForm
) : LambdaBindingAdapter<T>() {

    override val layoutId: Int = R.layout.item_edit_contact_field
    override val bindingFactory: (View) -> ViewBinding = ContactFieldBindingFactory
    open val maxLength = -1

    override fun onBind(position: Int, item: T, viewHolder: BindingViewHolder) {
        viewHolder.applyBinding<ItemEditContactFieldBinding> {
            clearData.visibility = if (item.value.isEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            clearData.setOnClickListener {
                editData.setText("")
            }
            viewType.text = label
            // The default of -1, or 0, leaves the field's filters as they are. The filter is set
            // before setText, so longer bound text is cut to maxLength.
            if (maxLength > 0) {
                editData.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }
            editData.hint = context.getString(hintResId)
            editData.inputType = inputType
            // The watcher stays with a recycled holder, so it must point at this item before setText
            // below fires it. Otherwise the text would be written into the item bound earlier. It
            // points at it only now: setting the input type sets the field's old text again, which
            // the watcher would otherwise write into this item.
            if (viewHolder is EditFieldViewHolder) {
                viewHolder.getListener().setItem(item)
            }
            // setText fires ClearButtonWatcher, which writes the text back into the item and may
            // add trailing empty fields.
            editData.setText(item.value)
        }
    }

    override fun createViewHolder(parent: View): BindingViewHolder {
        return bindingFactory.invoke(parent).let {
            // The cast holds because ContactFieldBindingFactory only builds
            // ItemEditContactFieldBinding.
            it as ItemEditContactFieldBinding
            EditFieldViewHolder(
                containerView = it,
                onCreated = this::onCreated,
                listener = ClearButtonWatcher(viewModel, it.clearData),
                editText = it.editData
            )
        }
    }

    abstract val hintResId: Int

    abstract val label: String

    abstract val inputType: Int

    private object ContactFieldBindingFactory : (View) -> ViewBinding {
        override fun invoke(v: View): ViewBinding = ItemEditContactFieldBinding.bind(v)
    }
}
