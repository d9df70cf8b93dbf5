/*
 * Backs the workspace settings screen. It turns the repository's active workspace stream into
 * LiveData. Renaming goes through UpdateWorkspaceNameUseCase. Export and progress are forwarded to
 * ExportDelegate, which shares its progress subject directly.
 */
package workspace.settings

import ai.sync.base.ui.StringResources
import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.submitCompletable as submitCompletableWithDefault
import app.sync2.UpdateWorkspaceNameUseCase
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeObservableOnMain
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import workspace.WorkspaceRepository

@SuppressLint("StaticFieldLeak")
class WorkspaceSettingsViewModelImpl(
    private val context: Context,
    private val workspaceRepository: WorkspaceRepository,
    private val updateWorkspaceNameUseCase: UpdateWorkspaceNameUseCase,
    private val exportDataDelegate: ExportDelegate
) : BaseViewModel(), WorkspaceSettingsViewModel {

    private val workspaceInfoLiveData = MutableLiveData<WorkspaceInfo>()

    init {
        addToCompositeDisposable(
            workspaceRepository.observeActiveWorkspace()
                .map { mapToWorkspaceInfo(it) }
                .distinctUntilChanged()
                .subscribeObservableOnMain {
                    workspaceInfoLiveData.value = it
                })
    }

    /**
     * A null name becomes the localized my_workspace string, so the screen always shows some name.
     */
    private fun mapToWorkspaceInfo(workspaceDTO: WorkspaceDTO): WorkspaceInfo {
        return WorkspaceInfo(
            workspaceDTO.uuid,
            workspaceDTO.name ?: StringResources.getString(context, ai.sync.call.R.string.my_workspace))
    }

    override fun updateName(name: String) {
        // Skips blank names, the placeholder and unchanged names. Example: for a workspace with a
        // null name the field shows the my_workspace text, and saving it unedited matches the
        // placeholder, so the placeholder is never stored as a real name.
        if (name.isBlank() || name == StringResources.getString(context, ai.sync.call.R.string.my_workspace) || workspaceInfoLiveData.value?.name == name) {
            return
        }
        addToCompositeDisposable(
                updateWorkspaceNameUseCase.update(name)
                        .submitCompletableWithDefault()
                        .subscribeCompletableOnMain { })
    }

    override fun export(navigation: ExportNavigation) {
        exportDataDelegate.export(navigation)
    }

    override fun clearDisposables() {
        exportDataDelegate.clearDisposables()
    }

    /**
     * Exposes the delegate's own subject, so the fragment observes the same flags that export
     * pushes.
     */
    override val progressState: Observable<Boolean>
        get() = exportDataDelegate.progress

    override val workspaceInfo: MutableLiveData<WorkspaceInfo>
        get() = workspaceInfoLiveData

    val disposables: CompositeDisposable
        get() = compositeDisposable
}
