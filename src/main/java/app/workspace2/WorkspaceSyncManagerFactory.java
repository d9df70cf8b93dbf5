/*
 * Builds a WorkspaceState from a WorkspaceRepository, WorkspacePreferences and UserStorage, all
 * held as providers. create stores them. get resolves them in that order and passes them to
 * newInstance, which is the only place here that calls the WorkspaceState constructor.
 */
package app.workspace2;

import app.context.di.UserStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

import workspace.WorkspaceRepository;

public final class WorkspaceSyncManagerFactory implements Factory<WorkspaceState> {
  private final Provider<WorkspaceRepository> userProvider;

  private final Provider<WorkspacePreferences> workspaceRepository;

  private final Provider<UserStorage> clock;

  public WorkspaceSyncManagerFactory(Provider<WorkspaceRepository> userProvider,
      Provider<WorkspacePreferences> workspaceRepository, Provider<UserStorage> clock) {
    this.userProvider = userProvider;
    this.workspaceRepository = workspaceRepository;
    this.clock = clock;
  }

  public static WorkspaceSyncManagerFactory create(Provider<WorkspaceRepository> userProvider,
      Provider<WorkspacePreferences> workspaceRepository, Provider<UserStorage> clock) {
    return new WorkspaceSyncManagerFactory(userProvider, workspaceRepository, clock);
  }

  public static WorkspaceState newInstance(WorkspaceRepository userProvider,
      WorkspacePreferences workspaceRepository, UserStorage clock) {
    return new WorkspaceState(userProvider, workspaceRepository, clock);
  }

  @Override
  public WorkspaceState get() {
    // Resolves the three providers left to right on each call and returns a new WorkspaceState.
    // The constructor receives them in the same order as the fields.
    return newInstance(userProvider.get(), workspaceRepository.get(), clock.get());
  }
}
