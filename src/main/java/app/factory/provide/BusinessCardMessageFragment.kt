/*
 * Shows one business card message in a detail screen and forwards user actions to
 * BusinessCardMessageViewModelApi. onViewCreated observes three view-model outputs. The message
 * fills the text views, deleteEvent opens a confirmation dialog, and closeEvent finishes the
 * hosting activity. Deleting takes two steps: the toolbar delete item calls onDeleteClicked, and
 * only the dialog's positive button calls confirmDelete. Back presses also go through the view
 * model, which closes the screen through closeEvent.
 */
package app.factory.provide

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.account2.tintFragmentMenuItem
import app.businesscard2.BusinessCardMessage
import app.livedata.observeValue as observe
import app.ui.binding.MessageDetailBinding
import app.util.date.DateFormatter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.parcelize.Parcelize
import viewbinding.getNoOpCallback as noOpCallback

class BusinessCardMessageFragment : ViewModelFragment<BusinessCardMessageViewModelApi>() {
    override val layoutId: Int = R.layout.fragment_business_card_message

    /**
     * The binding is built from requireView, so it can only be read once the fragment's view
     * exists, as in setMessage and later callbacks.
     */
    private val binding: MessageDetailBinding by viewBinding({ fragment: Fragment ->
        MessageDetailBinding.bind(fragment.requireView())
    }, noOpCallback())

    /**
     * Carries the id of the message to show; the view model reads messageId to load, mark seen and
     * delete.
     */
    @Parcelize
    data class Args(
        val messageId: String
    ) : Parcelable

    /**
     * Returning true leaves closing to the view model, whose closeEvent makes this fragment finish
     * the activity.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    private fun setMessage(message: BusinessCardMessage) {
        binding.apply {
            messageContent.text = message.message
            // receivedAt is passed to DateFormatter.formatUnixSeconds, and the result fills the
            // received_on string.
            messageReceivedAt.text = getString(
                R.string.received_on,
                DateFormatter.formatUnixSeconds(message.receivedAt)
            )
        }
    }

    private fun showDeleteDialog() {
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog).apply {
            setTitle(R.string.business_card_message_delete_dialog_title)
            setMessage(R.string.business_card_message_delete_dialog_body)
            // Cancelling only dismisses the dialog, and the view model is not told.
            setNegativeButton(R.string.cancel_action) { _, _ ->
                // do nothing
            }
            setPositiveButton(R.string.delete_action) { _, _ ->
                viewModel.confirmDelete()
            }
        }
        dialogBuilder.create().show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.business_card_message, menu)
        // The delete item is tinted right after inflation, because tintFragmentMenuItem looks it
        // up by id in this menu.
        menu.tintFragmentMenuItem(this, R.id.action_delete)
    }

    override fun onResume() {
        super.onResume()
        // The options menu is requested on each resume, so the delete item appears only once the
        // fragment is resumed.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                viewModel.onDeleteClicked()
            }
            else -> {}
        }

        // The delete item only notifies the view model, and the returned value always comes from
        // the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(viewModel.message, this, ::setMessage)
        observe(viewModel.deleteEvent, this) {
            showDeleteDialog()
        }
        observe(viewModel.closeEvent, this) {
            requireActivity().finish()
        }
    }
}
