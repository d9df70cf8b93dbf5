package app.workspace2;

import app.context.di.UserStorage;

import bq.a_2;

import pp.d_2;

import workspace.WorkspaceRepository;

/**
 * Produces a WorkspaceState. clock holds a UserStorage provider and userProvider holds a
 * WorkspaceRepository provider.
 */
public final class WorkspaceSyncManagerFactory implements d_2<WorkspaceState> {
  private final a_2<WorkspaceRepository> userProvider;

  private final a_2<WorkspacePreferences> workspaceRepository;

  private final a_2<UserStorage> clock;

  public WorkspaceSyncManagerFactory(a_2<WorkspaceRepository> userProvider,
      a_2<WorkspacePreferences> workspaceRepository, a_2<UserStorage> clock) {
    this.userProvider = userProvider;
    this.workspaceRepository = workspaceRepository;
    this.clock = clock;
  }

  public static WorkspaceSyncManagerFactory create(a_2<WorkspaceRepository> userProvider,
      a_2<WorkspacePreferences> workspaceRepository, a_2<UserStorage> clock) {
    return new WorkspaceSyncManagerFactory(userProvider, workspaceRepository, clock);
  }

  public static WorkspaceState newInstance(WorkspaceRepository userProvider,
      WorkspacePreferences workspaceRepository, UserStorage clock) {
    return new WorkspaceState(userProvider, workspaceRepository, clock);
  }

  @Override
  public WorkspaceState get() {
    // A new WorkspaceState is built on each call, with all three providers resolved at that point.
    return newInstance(userProvider.get(), workspaceRepository.get(), clock.get());
  }
}
