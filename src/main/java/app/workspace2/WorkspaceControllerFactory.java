/*
 * Builds a WorkspaceSwitcher from workspace preferences, a workspace use case and a contact
 * repository, each held as a Provider. create records the providers. get resolves them in that
 * order and hands them to newInstance, which calls the constructor.
 */
package app.workspace2;

import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase;

import app.contacts.dao.ContactRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WorkspaceControllerFactory implements Factory<WorkspaceSwitcher> {
  private final Provider<WorkspacePreferences> workspaceRepository;

  private final Provider<WorkspaceUseCase> workspaceUseCase;

  private final Provider<ContactRepository> userProvider;

  public WorkspaceControllerFactory(Provider<WorkspacePreferences> workspaceRepository,
      Provider<WorkspaceUseCase> workspaceUseCase, Provider<ContactRepository> userProvider) {
    this.workspaceRepository = workspaceRepository;
    this.workspaceUseCase = workspaceUseCase;
    this.userProvider = userProvider;
  }

  public static WorkspaceControllerFactory create(
      Provider<WorkspacePreferences> workspaceRepository,
      Provider<WorkspaceUseCase> workspaceUseCase, Provider<ContactRepository> userProvider) {
    return new WorkspaceControllerFactory(workspaceRepository, workspaceUseCase, userProvider);
  }

  public static WorkspaceSwitcher newInstance(WorkspacePreferences workspaceRepository,
      WorkspaceUseCase workspaceUseCase, ContactRepository userProvider) {
    return new WorkspaceSwitcher(workspaceRepository, workspaceUseCase, userProvider);
  }

  @Override
  public WorkspaceSwitcher get() {
    // Each call resolves all three providers again and builds a new switcher. The preferences are
    // of the type WorkspaceStoreFactory produces, and the use case is of the type
    // WorkspaceUseCaseFactory produces.
    return newInstance(workspaceRepository.get(), workspaceUseCase.get(), userProvider.get());
  }
}
