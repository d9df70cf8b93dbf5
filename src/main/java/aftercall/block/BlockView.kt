/*
 * Builds the after-call block panel. It inflates the layout once at construction, wires both
 * buttons to the view model, and switches between the block and unblock containers whenever
 * blockState changes.
 */
package aftercall.block

import ai.sync.call.R
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.di.viewmodel.ViewBoundFragmentScreen
import app.ui.binding.BlockCallerBinding
import viewutil.setVisible

class BlockView(
    fragment: Fragment,
    private val context: Context
) : ViewBoundFragmentScreen<BlockViewModelApi>(fragment) {

    val rootView: View = inflater.inflate(R.layout.fragment_after_call_block, null, false)
    val binding = BlockCallerBinding.bind(rootView)

    override fun createView(): View {
        binding.blockCallerButton.setOnClickListener { viewModel.onBlock() }
        binding.unblockCallerButton.setOnClickListener { viewModel.onUnblock() }
        // True shows only the block container and false shows only the unblock one, so exactly one
        // of them is visible after the first value.
        viewModel.blockState.observe(this) { isBlock ->
            binding.blockContainer.setVisible(isBlock)
            binding.unblockContainer.setVisible(!isBlock)
        }
        return rootView
    }

}
