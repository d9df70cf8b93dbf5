/*
 * Builds CallInfoUseCase objects from five dependencies: a CallDao, a ContactNoteService, a
 * ContactRepository, a DeviceContactRepository and WorkspacePreferences. Each dependency comes
 * from its own provider field, which is set once in the constructor and never changed. get
 * resolves all five providers and forwards them to newInstance, which constructs a new
 * CallInfoUseCase on each call. newInstance can also be called directly with dependencies that
 * already exist.
 */
package app.calls;

import app.contacts.dao.ContactRepository;

import app.database.CallDao;

import app.devicecontacts.DeviceContactRepository;

import app.di.database.ContactNoteService;

import app.workspace2.WorkspacePreferences;

import dagger.internal.Factory;

public final class ReportSyncerFactory implements Factory<CallInfoUseCase> {
  private final javax.inject.Provider<CallDao> callDaoProvider;

  private final javax.inject.Provider<ContactNoteService> settingsProvider;

  private final javax.inject.Provider<ContactRepository> routerProvider;

  private final javax.inject.Provider<DeviceContactRepository> storeProvider;

  private final javax.inject.Provider<WorkspacePreferences> schedulerProvider;

  /**
   * Only stores the providers. None of them is asked for a value until get runs, so building the
   * factory has no effect on the dependencies.
   */
  public ReportSyncerFactory(javax.inject.Provider<CallDao> callDaoProvider,
      javax.inject.Provider<ContactNoteService> settingsProvider,
      javax.inject.Provider<ContactRepository> routerProvider,
      javax.inject.Provider<DeviceContactRepository> storeProvider,
      javax.inject.Provider<WorkspacePreferences> schedulerProvider) {
    this.callDaoProvider = callDaoProvider;
    this.settingsProvider = settingsProvider;
    this.routerProvider = routerProvider;
    this.storeProvider = storeProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static ReportSyncerFactory create(javax.inject.Provider<CallDao> callDaoProvider,
      javax.inject.Provider<ContactNoteService> settingsProvider,
      javax.inject.Provider<ContactRepository> routerProvider,
      javax.inject.Provider<DeviceContactRepository> storeProvider,
      javax.inject.Provider<WorkspacePreferences> schedulerProvider) {
    return new ReportSyncerFactory(callDaoProvider, settingsProvider, routerProvider, storeProvider, schedulerProvider);
  }

  public static CallInfoUseCase newInstance(CallDao callDao, ContactNoteService settings,
      ContactRepository router, DeviceContactRepository store, WorkspacePreferences scheduler) {
    return new CallInfoUseCase(callDao, settings, router, store, scheduler);
  }

  @Override
  public CallInfoUseCase get() {
    // Arguments are evaluated left to right, so callDaoProvider is asked first and
    // schedulerProvider last.
    return newInstance(callDaoProvider.get(), settingsProvider.get(), routerProvider.get(), storeProvider.get(), schedulerProvider.get());
  }
}
