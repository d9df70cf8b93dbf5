/*
 * Shows each CallUnknown entry of a call list as a divider row with a fixed layout.
 */
package app.calllog.list

import adapter.BaseAdapterDelegate
import ai.sync.call.R
import app.call.model.CallEvent

class CallLogDividerDelegate : BaseAdapterDelegate<CallEvent.CallUnknown>() {
    private val layoutId = R.layout.item_full_call_log_divider

    override fun getLayoutId() = layoutId
    /**
     * Matches any item that is a CallUnknown, so every divider the list holds uses this delegate.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is CallEvent.CallUnknown
    override fun onBind(position: Int, item: CallEvent.CallUnknown, viewHolder: BaseAdapterDelegate.ViewHolder) {
        // a divider has no data to bind
    }
}
