/*
 * Settings screen for the active workspace: edits its name and starts a data export. The view
 * model's workspaceInfo fills the name field, and its progressState drives a progress dialog
 * through WorkspaceDialogCallback. Leaving through the toolbar saves the typed name before going
 * back. Cancelling the progress dialog calls back into the view model to stop the export.
 */
package workspace.settings

import ai.sync.base.ui.mvvm.ViewModelFragment
import app.ui.binding.WorkspaceSettingsBinding as FragmentSettingsWorkspaceBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.livedata.observeValue
import app.ui.navigation.FragmentNavigator
import app.util2.newLazy
import app.util2.subscribeObservableOnMain
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.progress.ProgressPresenter
import viewbinding.getNoOpCallback
import viewutil.setDebouncedClickListener

class WorkspaceSettingsFragment : ViewModelFragment<WorkspaceSettingsViewModel>() {

    override val layoutId = ai.sync.call.R.layout.fragment_settings_workspace

    /**
     * Binding is created from requireView, so it is usable only between onViewCreated and view
     * destruction.
     */
    val binding: FragmentSettingsWorkspaceBinding by viewBinding(ViewBindingFactory(), getNoOpCallback())

    /**
     * Must be assigned before the export button is clicked; it is passed to export as the
     * ExportNavigation.
     */
    lateinit var navigation: FragmentNavigator

    private val dialogCallback by newLazy { WorkspaceDialogCallback(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's navigation icon saves the name and then goes back.
        binding.toolbar.setNavigationOnClickListener { onSaveClick(it) }

        observeValue(viewModel.workspaceInfo, this) {
            binding.workspaceEditText.setText(it.name)
        }
        // Disposed with the view, so progress updates never reach a destroyed view.
        disposeOnDestroyView(viewModel.progressState.subscribeObservableOnMain {
            progress(it)
        })
        binding.exportButton.setDebouncedClickListener {
            viewModel.export(navigation)
        }
    }

    /**
     * updateName is called before onBackPressed so that the text is read while the view still
     * exists.
     */
    private fun onSaveClick(view: View) {
        viewModel.updateName(binding.workspaceEditText.text.toString())
        requireActivity().onBackPressed()
    }

    private fun progress(visible: Boolean) {
        dialogCallback.updateProgress(visible, true)
    }

    class ViewBindingFactory : (Fragment) -> FragmentSettingsWorkspaceBinding {
        override fun invoke(fragment: Fragment): FragmentSettingsWorkspaceBinding {
            return FragmentSettingsWorkspaceBinding.bind(fragment.requireView())
        }
    }

    class WorkspaceDialogCallback(override val fragment: WorkspaceSettingsFragment) : ProgressPresenter(fragment) {

        /**
         * Cancelling the progress dialog also cancels the running export.
         */
        override fun onCancelled(dialog: DialogFragment) {
            super.onCancelled(dialog)
            fragment.viewModel.clearDisposables()
        }
    }
}
