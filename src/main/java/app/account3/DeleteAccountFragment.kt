/*
 * Shows a confirmation screen where the user must type DELETE before the view model is asked to
 * delete the account. Each edit to the text sets the delete button's activated look and clears any
 * error. A click checks the text again and either calls deleteAccount or shows an error. The view
 * model's account data picks the title, and its progress flag drives a progress presenter. The
 * view model holds navigation only between onResume and onPause, so navigation must be set before
 * the fragment resumes.
 */
package app.account3

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.DeleteConfirmationBinding
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import app.livedata.observeValue as observe
import app.ui.navigation.FragmentNavigator
import app.util2.newLazy
import viewutil.addAfterTextChangedListener
import viewutil.setDebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.progress.ProgressPresenter
import viewbinding.getNoOpCallback

class DeleteAccountFragment : ViewModelFragment<DeleteAccountViewModel>() {
    private val binding by viewBinding(DeleteConfirmationBinding::bind, onViewDestroyed = getNoOpCallback())

    override val layoutId: Int get() = R.layout.fragment_settings_delete_account

    lateinit var navigation: FragmentNavigator

    private val progressPresenter: ProgressPresenter by newLazy {
        ProgressPresenter(this)
    }

    private fun hintErrorOf(): String =
        getString(R.string.delete_account_hint_error, "DELETE")

    private val confirmationPrompt: Spanned
        get() = Html.fromHtml(getString(R.string.please_type_delete_to_confirm, "DELETE"))

    private val confirmationHint: String
        get() = getString(R.string.type_here_delete, "Delete")

    /**
     * The comparison ignores case, so "delete" also passes. The default argument reads the field
     * when called, while the text listener passes the new text.
     */
    private fun isConfirmed(text: String = binding.confirmationEditText.text.toString()): Boolean {
        return text.equals("DELETE", ignoreCase = true)
    }

    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun showProgress(visible: Boolean) {
        progressPresenter.updateProgress(visible, false)
    }

    private fun getDeleteTitle(isOwner: Boolean): String {
        val resId = if (isOwner) {
            R.string.delete_account_and_workspace
        } else {
            R.string.delete_account
        }
        return getString(resId)
    }

    private fun getWarningText(isOwner: Boolean): String {
        val resId = R.string.warning_account_delete
        return getString(resId)
    }

    override fun onPause() {
        super.onPause()
        // With the navigator cleared while paused, a deletion that finishes now still hides
        // progress but skips the restart to the welcome screen.
        viewModel.setNavigation(navigation = null)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setNavigation(navigation = navigation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.cancelButton.setDebouncedClickListener {
            requireActivity().onBackPressed()
        }
        binding.deleteMessageType.text = confirmationPrompt
        // Activation only changes the look: the click handler below runs either way and checks the
        // text again.
        binding.deleteButton.isActivated = false
        binding.deleteButton.setDebouncedClickListener {
            if (isConfirmed()) {
                viewModel.deleteAccount()
            } else {
                binding.confirmationInputLayout.error = hintErrorOf()
            }
        }
        binding.confirmationEditText.clearFocus()
        binding.confirmationEditText.hint = confirmationHint
        binding.confirmationEditText.addAfterTextChangedListener { text ->
            binding.deleteButton.isActivated = isConfirmed(text)
            // An error left by a rejected click is cleared as soon as the user edits.
            binding.confirmationInputLayout.error = null
        }

        viewModel.account.observe(this) { account ->
            binding.deleteTitle.text = getDeleteTitle(account.isOwner)
            binding.deleteWarning.text = getWarningText(account.isOwner)
        }

        viewModel.progress.observe(this, ::showProgress)
    }

    companion object
}
