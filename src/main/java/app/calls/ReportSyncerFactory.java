package app.calls;

import app.contacts.dao.ContactRepository;

import app.database.CallDao;

import app.devicecontacts.DeviceContactRepository;

import app.di.database.ContactNoteService;

import app.workspace2.WorkspacePreferences;

import pp.d_2;

/**
 * Builds CallInfoUseCase from five dependencies. The field names do not match the types:
 * settingsProvider gives ContactNoteService, routerProvider gives ContactRepository, storeProvider
 * gives DeviceContactRepository and schedulerProvider gives WorkspacePreferences.
 */
public final class ReportSyncerFactory implements d_2<CallInfoUseCase> {
  private final bq.a_2<CallDao> callDaoProvider;

  private final bq.a_2<ContactNoteService> settingsProvider;

  private final bq.a_2<ContactRepository> routerProvider;

  private final bq.a_2<DeviceContactRepository> storeProvider;

  private final bq.a_2<WorkspacePreferences> schedulerProvider;

  public ReportSyncerFactory(bq.a_2<CallDao> callDaoProvider,
      bq.a_2<ContactNoteService> settingsProvider,
      bq.a_2<ContactRepository> routerProvider,
      bq.a_2<DeviceContactRepository> storeProvider,
      bq.a_2<WorkspacePreferences> schedulerProvider) {
    this.callDaoProvider = callDaoProvider;
    this.settingsProvider = settingsProvider;
    this.routerProvider = routerProvider;
    this.storeProvider = storeProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static ReportSyncerFactory create(bq.a_2<CallDao> callDaoProvider,
      bq.a_2<ContactNoteService> settingsProvider,
      bq.a_2<ContactRepository> routerProvider,
      bq.a_2<DeviceContactRepository> storeProvider,
      bq.a_2<WorkspacePreferences> schedulerProvider) {
    return new ReportSyncerFactory(callDaoProvider, settingsProvider, routerProvider, storeProvider, schedulerProvider);
  }

  public static CallInfoUseCase newInstance(CallDao callDao, ContactNoteService settings,
      ContactRepository router, DeviceContactRepository store, WorkspacePreferences scheduler) {
    // Keep this argument order in step with the CallInfoUseCase constructor.
    return new CallInfoUseCase(callDao, settings, router, store, scheduler);
  }

  @Override
  public CallInfoUseCase get() {
    return newInstance(callDaoProvider.get(), settingsProvider.get(), routerProvider.get(), storeProvider.get(), schedulerProvider.get());
  }
}
