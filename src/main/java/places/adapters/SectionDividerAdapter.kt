/*
 * Delegate adapter for SearchItem.SectionDivider rows. It only inflates item_section_divider, and
 * onBind writes nothing, so each divider shows the layout as inflated.
 */
package places.adapters

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.base.delegate.adapter.LambdaDelegateAdapter.SimpleViewHolder
import ai.sync.call.R
import app.search.address.SearchItem

class SectionDividerAdapter : LambdaDelegateAdapter<SearchItem.SectionDivider>() {
    override val layoutId = R.layout.item_section_divider


    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is SearchItem.SectionDivider

    override fun onBind(position: Int, item: SearchItem.SectionDivider, viewHolder: SimpleViewHolder) {
    }
}
