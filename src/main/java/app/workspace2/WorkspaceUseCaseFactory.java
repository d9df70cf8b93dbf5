/*
 * Assembles a WorkspaceUseCase from eight dependencies: a workspace repository, workspace
 * preferences, a tag counter, the app database, a sync-local-calls use case, user storage, an
 * analytics tracker and an active contact link. create captures the eight providers, get resolves
 * them, and newInstance calls the constructor in the same order. WorkspacePreferences and
 * WorkspaceTagCounter are the types built by WorkspaceStoreFactory and WorkspaceSourceFactory in
 * this package.
 */
package app.workspace2;

import ai.sync.calls.calls.data.AppDatabase;
import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase;

import analytics.AnalyticsTracker;

import app.contact.details.ActiveContactLink;

import app.contacts.di.SyncLocalCallsUseCase;

import app.context.di.UserStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

import workspace.WorkspaceRepository;

public final class WorkspaceUseCaseFactory implements Factory<WorkspaceUseCase> {
  private final Provider<WorkspaceRepository> userRepository;

  private final Provider<WorkspacePreferences> workspaceRepository;

  private final Provider<WorkspaceTagCounter> workspaceSource;

  private final Provider<AppDatabase> database;

  private final Provider<SyncLocalCallsUseCase> resourceProvider;

  private final Provider<UserStorage> clock;

  private final Provider<AnalyticsTracker> tracker;

  private final Provider<ActiveContactLink> dispatcher;

  public WorkspaceUseCaseFactory(Provider<WorkspaceRepository> userRepository,
      Provider<WorkspacePreferences> workspaceRepository,
      Provider<WorkspaceTagCounter> workspaceSource, Provider<AppDatabase> database,
      Provider<SyncLocalCallsUseCase> resourceProvider, Provider<UserStorage> clock,
      Provider<AnalyticsTracker> tracker, Provider<ActiveContactLink> dispatcher) {
    this.userRepository = userRepository;
    this.workspaceRepository = workspaceRepository;
    this.workspaceSource = workspaceSource;
    this.database = database;
    this.resourceProvider = resourceProvider;
    this.clock = clock;
    this.tracker = tracker;
    this.dispatcher = dispatcher;
  }

  public static WorkspaceUseCaseFactory create(Provider<WorkspaceRepository> userRepository,
      Provider<WorkspacePreferences> workspaceRepository,
      Provider<WorkspaceTagCounter> workspaceSource, Provider<AppDatabase> database,
      Provider<SyncLocalCallsUseCase> resourceProvider, Provider<UserStorage> clock,
      Provider<AnalyticsTracker> tracker, Provider<ActiveContactLink> dispatcher) {
    return new WorkspaceUseCaseFactory(userRepository, workspaceRepository, workspaceSource, database, resourceProvider, clock, tracker, dispatcher);
  }

  public static WorkspaceUseCase newInstance(WorkspaceRepository userRepository,
      WorkspacePreferences workspaceRepository, WorkspaceTagCounter workspaceSource,
      AppDatabase database, SyncLocalCallsUseCase resourceProvider, UserStorage clock,
      AnalyticsTracker tracker, ActiveContactLink dispatcher) {
    // The argument order must match the WorkspaceUseCase constructor. All eight types differ, so a
    // misordering fails to compile rather than wiring the wrong object.
    return new WorkspaceUseCase(userRepository, workspaceRepository, workspaceSource, database, resourceProvider, clock, tracker, dispatcher);
  }

  @Override
  public WorkspaceUseCase get() {
    // Each call resolves every provider again, in declaration order, and builds a new use case. An
    // exception from any provider stops construction before the constructor runs.
    return newInstance(userRepository.get(), workspaceRepository.get(), workspaceSource.get(), database.get(), resourceProvider.get(), clock.get(), tracker.get(), dispatcher.get());
  }
}
