/*
 * Builds WorkspaceSettingsViewModelImpl from a Context, a WorkspaceRepository, an
 * UpdateWorkspaceNameUseCase and an ExportDelegate. get() resolves the four providers once each,
 * in that order. newInstance then passes them, in the same order, to the constructor.
 * ServiceClientFactory produces the same ExportDelegate type.
 */
package workspace.settings;

import android.content.Context;
import app.sync2.UpdateWorkspaceNameUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import workspace.WorkspaceRepository;

public final class ModelFactory implements Factory<WorkspaceSettingsViewModelImpl> {
  private final Provider<Context> context;

  private final Provider<WorkspaceRepository> workspaceRepository;

  /**
   * Holds an UpdateWorkspaceNameUseCase under the name workspaceDeleter. It is passed third in
   * every call path here.
   */
  private final Provider<UpdateWorkspaceNameUseCase> workspaceDeleter;

  private final Provider<ExportDelegate> exportDelegate;

  public ModelFactory(Provider<Context> context, Provider<WorkspaceRepository> workspaceRepository,
      Provider<UpdateWorkspaceNameUseCase> workspaceDeleter, Provider<ExportDelegate> exportDelegate) {
    this.context = context;
    this.workspaceRepository = workspaceRepository;
    this.workspaceDeleter = workspaceDeleter;
    this.exportDelegate = exportDelegate;
  }

  @Override
  public WorkspaceSettingsViewModelImpl get() {
    // ExportDelegate is resolved last, so if an earlier provider fails, no ExportDelegate is
    // requested and no view model is built.
    return newInstance(context.get(), workspaceRepository.get(), workspaceDeleter.get(), exportDelegate.get());
  }

  public static ModelFactory create(Provider<Context> context,
      Provider<WorkspaceRepository> workspaceRepository, Provider<UpdateWorkspaceNameUseCase> workspaceDeleter,
      Provider<ExportDelegate> exportDelegate) {
    return new ModelFactory(context, workspaceRepository, workspaceDeleter, exportDelegate);
  }

  public static WorkspaceSettingsViewModelImpl newInstance(Context context,
      WorkspaceRepository workspaceRepository, UpdateWorkspaceNameUseCase workspaceDeleter,
      ExportDelegate exportDelegate) {
    return new WorkspaceSettingsViewModelImpl(context, workspaceRepository, workspaceDeleter, exportDelegate);
  }
}
