/*
 * Recycler delegate that inflates the call log divider layout for every CallUnknown item and binds
 * no data to it.
 */
package app.provider.helper

import ai.sync.call.R
import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import app.call.model.CallEvent

class DividerAdapter : LambdaDelegateAdapter<CallEvent.CallUnknown>() {
    override val layoutId: Int
        get() = R.layout.item_call_log_divider

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is CallEvent.CallUnknown
    }

    override fun onBind(position: Int, item: CallEvent.CallUnknown, holder: SimpleViewHolder) {
        //nothing to do
    }
}
