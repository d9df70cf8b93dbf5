/*
 * Binds WorkspaceSettingsFragment to WorkspaceSettingsViewModelImpl behind the
 * WorkspaceSettingsViewModel interface.
 */
package calls.viewmodel.factories

import app.di.providers.FragmentViewModelDelegate
import workspace.settings.WorkspaceSettingsFragment
import workspace.settings.WorkspaceSettingsViewModel
import workspace.settings.WorkspaceSettingsViewModelImpl

class CallSummaryViewModelFactory : FragmentViewModelDelegate<WorkspaceSettingsFragment, WorkspaceSettingsViewModelImpl, WorkspaceSettingsViewModel>() {

    override val viewModelClass: Class<WorkspaceSettingsViewModelImpl>
        get() = WorkspaceSettingsViewModelImpl::class.java

    /**
     * Casts to the implementation to reach its disposables; passing any other implementation
     * throws ClassCastException.
     */
    fun getCompositeDisposable(viewModel: WorkspaceSettingsViewModel): io.reactivex.disposables.CompositeDisposable {
        return (viewModel as WorkspaceSettingsViewModelImpl).disposables
    }
}
