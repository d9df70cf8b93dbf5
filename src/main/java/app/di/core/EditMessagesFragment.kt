/*
 * Shows the saved message texts in a vertical list with custom dividers and an add button, all
 * driven by a MessagesHandler view model. The fragment hands its MessageDialogs to the view model
 * only between onResume and onPause, so dialog requests made while paused show nothing. Each value
 * of the messages LiveData goes to the adapter and switches between the list and the empty view.
 * adapter and messageNavigation are lateinit and must be set before the view is created and the
 * fragment resumes.
 */
package app.di.core

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.MessagesListBinding as FramentMessagesEditBinding
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.livedata.observeValue as observe
import app.message2.MessageDialogs
import by.kirich1409.viewbindingdelegate.viewBinding
import adapter.diff.DiffListAdapter
import viewutil.setDebouncedClickListener
import viewutil.setVisible

class EditMessagesFragment : ViewModelFragment<MessagesHandler>() {

    override val layoutId: Int = R.layout.frament_messages_edit
    private val binding by viewBinding(FramentMessagesEditBinding::bind)

    lateinit var adapter: DiffListAdapter
    lateinit var messageNavigation: MessageDialogs
    override val screenName = "EditMessagesFragment"

    override fun onPause() {
        super.onPause()
        // Clearing this stops the view model from opening dialogs while the screen is not in the
        // foreground.
        viewModel.navigation = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.navigation = messageNavigation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val itemDecoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.list_divider_message
            )!!
        )

        binding.recyclerView.addItemDecoration(itemDecoration)
        binding.recyclerView.adapter = this.adapter
        observe(viewModel.messages, this@EditMessagesFragment) { messages ->
            adapter.submitData(messages)
            // An empty list hides the RecyclerView and shows messageEmptyView, and the reverse
            // otherwise.
            binding.recyclerView.setVisible(!messages.isEmpty())
            binding.messageEmptyView.setVisible(messages.isEmpty())
        }
        binding.messageAddButton.setDebouncedClickListener {
            viewModel.onAddClick()
        }
    }
}
