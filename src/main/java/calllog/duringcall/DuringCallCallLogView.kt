/*
 * Connects the during-call call log card to a CallLogViewModel. It merges the call log adapter and
 * the divider adapter into one DiffListAdapter so that one list can hold both kinds of rows. It
 * then uses observeOnce with this host, whose lifecycle is the tab's, to fill the card from the
 * count and the list.
 */
package calllog.duringcall

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.livedata.observeOnce
import app.provider.helper.DividerAdapter
import app.provider.helper.FullCallLogAdapter
import app.ui.binding.CallLogListBinding
import app.ui.binding.ViewDuringCallActivityBinding
import duringcall.LifecycleHost
import floating.FloatingView
import adapter.diff.DiffListAdapter

class DuringCallCallLogView(
    private val floatingView: FloatingView,
    val viewBinding: ViewDuringCallActivityBinding,
    val viewModel: CallLogViewModel,
    tabLifecycle: Lifecycle,
    callLogAdapter: FullCallLogAdapter,
    dividerAdapter: DividerAdapter
) : LifecycleHost<CallLogViewModel> {
    override val hostLifecycle: Lifecycle = tabLifecycle
    val callLogBinding: CallLogListBinding = CallLogListBinding.bind(viewBinding.viewLog)

    init {
        val adapter = DiffListAdapter.Builder().add(callLogAdapter).add(dividerAdapter).build()
        callLogBinding.during_call_call_log_list.adapter = adapter
        viewModel.callCount.observeOnce(this){
            // A count of 0 hides the whole card, and any higher count shows it.
            viewBinding.duringCallActivityCalllogCard.isVisible = it>0
            callLogBinding.during_call_call_log_counter.text = it.toString()
        }
        viewModel.callLogItems.observeOnce(this) {
            adapter.submitData(it)
        }
    }
}
