/*
 * Builds a NotificationsInteractor for Dagger from five dependencies: the notifications
 * repository, workspace preferences, workspace state, the system notification manager and the
 * local-call sync use case. Each is held as a Provider. get() resolves them in that order, and
 * newInstance forwards them positionally to the NotificationsInteractor constructor, so every call
 * returns a new interactor.
 */
package app.sync.presenter;

import javax.inject.Provider;

import app.di.data.NotificationsRepository;
import app.di.data.SystemNotificationManager;

import app.contacts.di.SyncLocalCallsUseCase;

import app.workspace2.WorkspacePreferences;
import app.workspace2.WorkspaceState;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<NotificationsInteractor> {
  /**
   * The field names do not describe what the providers yield; read the generic type instead, which
   * here is NotificationsRepository.
   */
  private final Provider<NotificationsRepository> viewProvider;

  private final Provider<WorkspacePreferences> interactorProvider;

  private final Provider<WorkspaceState> routerProvider;

  private final Provider<SystemNotificationManager> settingsProvider;

  private final Provider<SyncLocalCallsUseCase> resourcesProvider;

  public PresenterFactory(Provider<NotificationsRepository> viewProvider,
      Provider<WorkspacePreferences> interactorProvider,
      Provider<WorkspaceState> routerProvider,
      Provider<SystemNotificationManager> settingsProvider,
      Provider<SyncLocalCallsUseCase> resourcesProvider) {
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.settingsProvider = settingsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static PresenterFactory create(Provider<NotificationsRepository> viewProvider,
      Provider<WorkspacePreferences> interactorProvider,
      Provider<WorkspaceState> routerProvider,
      Provider<SystemNotificationManager> settingsProvider,
      Provider<SyncLocalCallsUseCase> resourcesProvider) {
    return new PresenterFactory(viewProvider, interactorProvider, routerProvider, settingsProvider, resourcesProvider);
  }

  /**
   * Builds an interactor from ready values, with no providers. get() goes through here too, so a
   * constructor change has to be reflected both here and in get().
   */
  public static NotificationsInteractor newInstance(NotificationsRepository notificationsRepository,
      WorkspacePreferences workspacePreferences,
      WorkspaceState workspaceState, SystemNotificationManager notificationManager,
      SyncLocalCallsUseCase syncLocalCallsUseCase) {
    return new NotificationsInteractor(notificationsRepository, workspacePreferences, workspaceState, notificationManager, syncLocalCallsUseCase);
  }

  @Override
  public NotificationsInteractor get() {
    // If any provider throws, the later ones are not resolved and no interactor is built.
    return newInstance(viewProvider.get(), interactorProvider.get(), routerProvider.get(), settingsProvider.get(), resourcesProvider.get());
  }
}
