/*
 * Builds SyncLocalCallsUseCase objects from a GlobalSyncRequestManager and a UserStorage. The two
 * providers are kept as final fields. get fetches the manager first and the storage second, then
 * newInstance passes both to the SyncLocalCallsUseCase constructor. Each call therefore returns a
 * new use case holding whatever instances the providers hand out.
 */
package app.contacts.di;

import app.context.di.UserStorage;

import app.syvitec.requests.GlobalSyncRequestManager;

import dagger.internal.Factory;

public final class ContactsFactory implements Factory<SyncLocalCallsUseCase> {
  private final javax.inject.Provider<GlobalSyncRequestManager> syncRequestManagerProvider;

  private final javax.inject.Provider<UserStorage> apiProvider;

  public ContactsFactory(javax.inject.Provider<GlobalSyncRequestManager> syncRequestManagerProvider,
      javax.inject.Provider<UserStorage> apiProvider) {
    this.syncRequestManagerProvider = syncRequestManagerProvider;
    this.apiProvider = apiProvider;
  }

  public static ContactsFactory create(javax.inject.Provider<GlobalSyncRequestManager> syncRequestManagerProvider,
      javax.inject.Provider<UserStorage> apiProvider) {
    return new ContactsFactory(syncRequestManagerProvider, apiProvider);
  }

  public static SyncLocalCallsUseCase newInstance(GlobalSyncRequestManager syncRequestManager, UserStorage api) {
    return new SyncLocalCallsUseCase(syncRequestManager, api);
  }

  @Override
  public SyncLocalCallsUseCase get() {
    return newInstance(syncRequestManagerProvider.get(), apiProvider.get());
  }
}
