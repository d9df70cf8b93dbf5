package app.workspace2;

import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase;

import app.contacts.dao.ContactRepository;

import bq.a_2;

import pp.d_2;

/**
 * Produces a WorkspaceSwitcher. workspaceRepository carries WorkspacePreferences and userProvider
 * carries a ContactRepository.
 */
public final class WorkspaceControllerFactory implements d_2<WorkspaceSwitcher> {
  private final a_2<WorkspacePreferences> workspaceRepository;

  private final a_2<WorkspaceUseCase> workspaceUseCase;

  private final a_2<ContactRepository> userProvider;

  public WorkspaceControllerFactory(a_2<WorkspacePreferences> workspaceRepository,
      a_2<WorkspaceUseCase> workspaceUseCase, a_2<ContactRepository> userProvider) {
    this.workspaceRepository = workspaceRepository;
    this.workspaceUseCase = workspaceUseCase;
    this.userProvider = userProvider;
  }

  public static WorkspaceControllerFactory create(
      a_2<WorkspacePreferences> workspaceRepository,
      a_2<WorkspaceUseCase> workspaceUseCase, a_2<ContactRepository> userProvider) {
    return new WorkspaceControllerFactory(workspaceRepository, workspaceUseCase, userProvider);
  }

  public static WorkspaceSwitcher newInstance(WorkspacePreferences workspaceRepository,
      WorkspaceUseCase workspaceUseCase, ContactRepository userProvider) {
    return new WorkspaceSwitcher(workspaceRepository, workspaceUseCase, userProvider);
  }

  @Override
  public WorkspaceSwitcher get() {
    // All three providers are resolved on every call, so each WorkspaceSwitcher gets whatever
    // those providers hand out at that moment.
    return newInstance(workspaceRepository.get(), workspaceUseCase.get(), userProvider.get());
  }
}
