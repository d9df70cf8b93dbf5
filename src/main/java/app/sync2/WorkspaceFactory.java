/*
 * Creates WorkspaceDeleter from a WorkspaceRepository, a WorkspaceUseCase and a
 * SyncLocalCallsUseCase. get() resolves each provider once per call and passes the values in that
 * order to provideInstance, which calls the constructor. The factory holds only the three
 * providers and never keeps a built instance.
 */
package app.sync2;

import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase;

import app.contacts.di.SyncLocalCallsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import workspace.WorkspaceRepository;

public final class WorkspaceFactory implements Factory<WorkspaceDeleter> {
  private final Provider<WorkspaceRepository> sessionProvider;

  private final Provider<WorkspaceUseCase> workspaceUseCaseProvider;

  /**
   * SyncLocalCallsUseCase is also the fourth dependency of AccountNameSettings in
   * AccountSyncerFactory, so both factories draw on a provider of the same type.
   */
  private final Provider<SyncLocalCallsUseCase> mapperProvider;

  public WorkspaceFactory(Provider<WorkspaceRepository> sessionProvider,
      Provider<WorkspaceUseCase> workspaceUseCaseProvider,
      Provider<SyncLocalCallsUseCase> mapperProvider) {
    this.sessionProvider = sessionProvider;
    this.workspaceUseCaseProvider = workspaceUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  public static WorkspaceFactory create(Provider<WorkspaceRepository> sessionProvider,
      Provider<WorkspaceUseCase> workspaceUseCaseProvider,
      Provider<SyncLocalCallsUseCase> mapperProvider) {
    return new WorkspaceFactory(sessionProvider, workspaceUseCaseProvider, mapperProvider);
  }

  public static WorkspaceDeleter provideInstance(WorkspaceRepository session,
      WorkspaceUseCase workspaceUseCase, SyncLocalCallsUseCase mapper) {
    return new WorkspaceDeleter(session, workspaceUseCase, mapper);
  }

  @Override
  public WorkspaceDeleter get() {
    return provideInstance(sessionProvider.get(), workspaceUseCaseProvider.get(), mapperProvider.get());
  }
}
