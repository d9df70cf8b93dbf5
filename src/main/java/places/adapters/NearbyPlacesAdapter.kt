/*
 * Delegate adapter for SearchItem.NearbyPlace rows. It only inflates item_near_by_places, and
 * onBind writes nothing, so each row shows the layout as inflated.
 */
package places.adapters

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.base.delegate.adapter.LambdaDelegateAdapter.SimpleViewHolder
import ai.sync.call.R
import app.search.address.SearchItem

class NearbyPlacesAdapter : LambdaDelegateAdapter<SearchItem.NearbyPlace>() {
    override val layoutId = R.layout.item_near_by_places


    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is SearchItem.NearbyPlace

    override fun onBind(position: Int, item: SearchItem.NearbyPlace, viewHolder: SimpleViewHolder) {
    }
}
