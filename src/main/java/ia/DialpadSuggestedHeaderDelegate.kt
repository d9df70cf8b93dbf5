/*
 * Renders the dialpad suggestions header from a fixed layout. The header carries no data, so
 * binding does nothing.
 */
package ia

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R

class DialpadSuggestedHeaderDelegate : LambdaDelegateAdapter<SuggestionItem.HeaderItem>() {

    override val layoutId: Int = R.layout.item_dialpad_suggested_header

    override fun onBind(position: Int, item: SuggestionItem.HeaderItem, viewHolder: SimpleViewHolder) {}

    /**
     * Matches only the single HeaderItem object.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is SuggestionItem.HeaderItem
    }
}
