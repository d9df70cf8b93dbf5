package app.contacts.di;

import app.context.di.UserStorage;

import app.syvitec.requests.SyviTecRequestManager;

import pp.d_2;

/**
 * Builds SyncLocalCallsUseCase. apiProvider supplies the UserStorage.
 */
public final class ContactsFactory implements d_2<SyncLocalCallsUseCase> {
  private final bq.a_2<SyviTecRequestManager> syncRequestManagerProvider;

  private final bq.a_2<UserStorage> apiProvider;

  public ContactsFactory(bq.a_2<SyviTecRequestManager> syncRequestManagerProvider,
      bq.a_2<UserStorage> apiProvider) {
    this.syncRequestManagerProvider = syncRequestManagerProvider;
    this.apiProvider = apiProvider;
  }

  public static ContactsFactory create(bq.a_2<SyviTecRequestManager> syncRequestManagerProvider,
      bq.a_2<UserStorage> apiProvider) {
    return new ContactsFactory(syncRequestManagerProvider, apiProvider);
  }

  public static SyncLocalCallsUseCase newInstance(SyviTecRequestManager syncRequestManager, UserStorage api) {
    // The sync request manager comes first, matching the order of the SyncLocalCallsUseCase
    // constructor.
    return new SyncLocalCallsUseCase(syncRequestManager, api);
  }

  @Override
  public SyncLocalCallsUseCase get() {
    return newInstance(syncRequestManagerProvider.get(), apiProvider.get());
  }
}
