/*
 * Delegate adapter for SearchItem.Address rows in the suggestion list. Each row binds through
 * SuggestionItemBinding to show primary and secondary text. A debounced tap hands the address id
 * to SearchAddressViewModel.selectPlace.
 */
package places.adapters

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.call.R
import android.view.View
import androidx.viewbinding.ViewBinding
import app.search.address.SearchAddressViewModel
import app.search.address.SearchItem
import app.ui.binding.SuggestionItemBinding
import viewutil.setRootDebouncedClickListener

class BusinessCardSuggestionAddressAdapter(val viewModel: SearchAddressViewModel) :
        LambdaBindingAdapter<SearchItem.Address>() {

    /**
     * onBind expects the same binding type through applyBinding<SuggestionItemBinding>, so this
     * factory and the layout must agree.
     */
    override val bindingFactory: (View) -> ViewBinding = SuggestionItemBinding::bind

    override val layoutId = R.layout.item_business_card_suggestion_address


    /**
     * This delegate claims a position only when the item there is a SearchItem.Address.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
            items[position] is SearchItem.Address

    override fun onBind(position: Int, item: SearchItem.Address, viewHolder: BindingViewHolder) {
        viewHolder.applyBinding<SuggestionItemBinding> {
            primaryText.text = item.primaryText
            secondaryText.text = item.secondaryText
            setRootDebouncedClickListener {
                viewModel.selectPlace(item.id)
            }
        }
    }
}
