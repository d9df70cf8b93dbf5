package app.workspace2;

import ai.sync.calls.calls.data.AppDatabase;
import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase;

import analytics.AnalyticsTracker;

import app.contact.details.ActiveContactLink;

import app.contacts.di.SyncLocalCallsUseCase;

import app.context.di.UserStorage;

import bq.a_2;

import pp.d_2;

import workspace.WorkspaceRepository;

/**
 * Field names do not follow the injected types: userRepository holds a WorkspaceRepository
 * provider and clock a UserStorage one. The type, not the name, decides what is passed.
 */
public final class WorkspaceUseCaseFactory implements d_2<WorkspaceUseCase> {
  private final a_2<WorkspaceRepository> userRepository;

  private final a_2<WorkspacePreferences> workspaceRepository;

  private final a_2<WorkspaceTagCounter> workspaceSource;

  private final a_2<AppDatabase> database;

  private final a_2<SyncLocalCallsUseCase> resourceProvider;

  private final a_2<UserStorage> clock;

  private final a_2<AnalyticsTracker> tracker;

  private final a_2<ActiveContactLink> dispatcher;

  public WorkspaceUseCaseFactory(a_2<WorkspaceRepository> userRepository,
      a_2<WorkspacePreferences> workspaceRepository,
      a_2<WorkspaceTagCounter> workspaceSource, a_2<AppDatabase> database,
      a_2<SyncLocalCallsUseCase> resourceProvider, a_2<UserStorage> clock,
      a_2<AnalyticsTracker> tracker, a_2<ActiveContactLink> dispatcher) {
    this.userRepository = userRepository;
    this.workspaceRepository = workspaceRepository;
    this.workspaceSource = workspaceSource;
    this.database = database;
    this.resourceProvider = resourceProvider;
    this.clock = clock;
    this.tracker = tracker;
    this.dispatcher = dispatcher;
  }

  public static WorkspaceUseCaseFactory create(a_2<WorkspaceRepository> userRepository,
      a_2<WorkspacePreferences> workspaceRepository,
      a_2<WorkspaceTagCounter> workspaceSource, a_2<AppDatabase> database,
      a_2<SyncLocalCallsUseCase> resourceProvider, a_2<UserStorage> clock,
      a_2<AnalyticsTracker> tracker, a_2<ActiveContactLink> dispatcher) {
    return new WorkspaceUseCaseFactory(userRepository, workspaceRepository, workspaceSource, database, resourceProvider, clock, tracker, dispatcher);
  }

  /**
   * Arguments go to WorkspaceUseCase by position. The eight types are distinct, so swapping two of
   * them fails to compile.
   */
  public static WorkspaceUseCase newInstance(WorkspaceRepository userRepository,
      WorkspacePreferences workspaceRepository, WorkspaceTagCounter workspaceSource,
      AppDatabase database, SyncLocalCallsUseCase resourceProvider, UserStorage clock,
      AnalyticsTracker tracker, ActiveContactLink dispatcher) {
    return new WorkspaceUseCase(userRepository, workspaceRepository, workspaceSource, database, resourceProvider, clock, tracker, dispatcher);
  }

  @Override
  public WorkspaceUseCase get() {
    // Resolves every provider and constructs a fresh WorkspaceUseCase on each call. Nothing is
    // cached.
    return newInstance(userRepository.get(), workspaceRepository.get(), workspaceSource.get(), database.get(), resourceProvider.get(), clock.get(), tracker.get(), dispatcher.get());
  }
}
