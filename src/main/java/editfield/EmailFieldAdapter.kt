package editfield

import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.call.R
import app.ui.binding.EditDataRowBinding as ItemBusinessDetailsEditTypeBinding
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import app.businesscard.editstate.EditViewModel

class EmailFieldAdapter(viewModel: EditViewModel) : BusinessCardFieldAdapter<EditItem.Email>(viewModel) {

    override val inputType: Int = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

    @StringRes
    override val hintRes: Int = R.string.email

    /**
     * The email hint is passed through asFormattedHintText.
     */
    override fun usesFormattedHint(): Boolean = true

    /**
     * The base bind runs first. The focus observer is then registered once against this holder's
     * binding.
     */
    override fun onBind(position: Int, item: EditItem.Email, viewHolder: BindingViewHolder) {
        super.onBind(position, item, viewHolder)
        viewHolder.layout<ItemBusinessDetailsEditTypeBinding> {
            // Moves focus into the field whenever the view model asks for it.
            if (root.getTag(R.id.edit_data) == null) {
                root.setTag(R.id.edit_data, true)
                viewModel.invalidEmailError.observeWith {
                    // The field is looked up from the row root on each emission, so it always targets
                    // the currently bound view.
                    root.findViewById<EditText>(R.id.edit_data).requestFocus()
                }
            }

        }
    }

    /**
     * Every trimmed edit goes to onEmailChanged, with null when blank.
     */
    override fun onValueChanged(view: View, item: String?, adapterPosition: Int) {
        viewModel.onEmailChanged(item)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is EditItem.Email
}
