/*
 * Shows the view model's call logs in a vertical RecyclerView from the fragment_list layout, and
 * hands each emitted list to the adapter.
 */
package ai.sync.calls.calls.info.log.full

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.calllog.list.CallLogLiveDataProvider
import app.livedata.observeValue as observe
import app.ui.binding.FragmentListBinding
import by.kirich1409.viewbindingdelegate.viewBinding

/** The full call log of one contact: each call between its dividers, as CallLogViewModel loads them. */
class FullCallLogInfoFragment : ViewModelFragment<CallLogLiveDataProvider>() {

    override val layoutId = R.layout.fragment_list

    val binding by viewBinding(FragmentListBinding::bind)

    lateinit var adapter: DiffListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.layoutManager = LinearLayoutManager(context)
        // adapter is lateinit, so it must be assigned before the view is created; reading it unset
        // throws UninitializedPropertyAccessException.
        binding.list.adapter = adapter
        // Each emitted list is handed to the adapter whole, as its full data.
        viewModel.callLogs.observe(this) { adapter.submitData(it) }
    }
}
