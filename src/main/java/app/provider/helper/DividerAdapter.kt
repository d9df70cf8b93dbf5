package app.provider.helper

import ai.sync.call.R
import delegate.SimpleDelegateAdapter
import app.call.model.CallEvent

/**
 * Shows CallUnknown items as a static divider; the layout needs no data, so bind is empty.
 */
class DividerAdapter : SimpleDelegateAdapter<CallEvent.CallUnknown>() {
    override val layoutRes: Int
        get() = R.layout.item_call_log_divider

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is CallEvent.CallUnknown
    }

    override fun bind(position: Int, item: CallEvent.CallUnknown, holder: ViewHolder) {
        //nothing to do
    }
}
