/*
 * Binds the SearchItem.PoweredByGoogle row. It picks the light or dark Places attribution image
 * from the current dark-mode state and shows a progress view while the view model's searching
 * LiveData is true.
 */
package places.adapters

import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.base.ui.context
import ai.sync.call.R
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.isDarkMode
import app.search.address.SearchAddressViewModel
import app.search.address.SearchItem
import app.ui.binding.PoweredByGoogleBinding
import ui.businesscard.BindingAdapter

class PoweredByGoogleAdapter(val viewModel: SearchAddressViewModel) :
        BindingAdapter<SearchItem.PoweredByGoogle>() {

    override val layoutId = R.layout.item_powered_by_google

    override val bindingFactory: (View) -> ViewBinding = PoweredByGoogleBinding::bind

    override fun isForViewType(items: List<*>, position: Int): Boolean =
            items[position] is SearchItem.PoweredByGoogle

    override fun onBind(position: Int, item: SearchItem.PoweredByGoogle, viewHolder: BindingViewHolder) {
        super.onBind(position, item, viewHolder)
        viewHolder.applyBinding<PoweredByGoogleBinding> {
            // Light artwork is used when dark mode is off and dark artwork when it is on. The
            // choice is made at bind time, so a mode change shows only after the row is bound
            // again.
            poweredByGoogleImage.setImageResource(
                    if (!context.isDarkMode())
                        com.google.android.libraries.places.R.drawable.places_powered_by_google_light
                    else
                        com.google.android.libraries.places.R.drawable.places_powered_by_google_dark
            )

            // Only the last bound row observes. INVISIBLE rather than GONE keeps the row height
            // steady while the search state toggles.
            viewModel.searching.removeObservers(lifecycleOwner)
            viewModel.searching.observeWith { searching ->
                progress.visibility = if (searching) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
