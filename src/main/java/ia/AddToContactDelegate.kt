/*
 * Binds the unknown-number row of the dialpad suggestion list. It shows the typed query and, on a
 * debounced tap of the row, passes that same query to the view model's number action.
 * isForViewType accepts only UnknownContact items, so the adapter sends just those rows to this
 * delegate.
 */
package ia

import ui.businesscard.BindingAdapter
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.call.R
import app.ui.binding.PhoneNumberBinding as ItemDialerAddToContactBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import dialer.ui.DialpadViewModelApi
import viewutil.setRootDebouncedClickListener

class AddToContactDelegate(val viewModel: DialpadViewModelApi) :
    BindingAdapter<SuggestionItem.UnknownContact>() {

    override val layoutId: Int = R.layout.item_dialer_add_to_contact

    override val bindingFactory: (View) -> ViewBinding = ItemDialerAddToContactBinding::bind

    override fun onBind(position: Int, item: SuggestionItem.UnknownContact, viewHolder: LambdaBindingAdapter.BindingViewHolder) {
        super.onBind(position, item, viewHolder)
        viewHolder.applyBinding<ItemDialerAddToContactBinding> {
            phoneNumberText.text = item.query
            setRootDebouncedClickListener {
                // The query comes from the bound item, so each row acts on its own text.
                viewModel.onNumberAction(item.query)
            }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is SuggestionItem.UnknownContact
    }

}
