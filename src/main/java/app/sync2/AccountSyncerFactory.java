/*
 * Builds AccountNameSettings from an Android Context, an AccountApi, a UserStorage and a
 * SyncLocalCallsUseCase. get() resolves the four providers and passes them by position through
 * provideInstance to the constructor. UpdateAccountNameWorkerMembersInjector.injectSyncer writes
 * an AccountNameSettings into a worker's accountNameSettings field, and injectRepository sets a
 * UserStorage beside it.
 */
package app.sync2;

import android.content.Context;

import account.AccountApi;

import app.context.di.UserStorage;

import app.contacts.di.SyncLocalCallsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSyncerFactory implements Factory<AccountNameSettings> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountApi> storeProvider;

  private final Provider<UserStorage> repositoryProvider;

  private final Provider<SyncLocalCallsUseCase> mapperProvider;

  public AccountSyncerFactory(Provider<Context> contextProvider,
      Provider<AccountApi> storeProvider, Provider<UserStorage> repositoryProvider,
      Provider<SyncLocalCallsUseCase> mapperProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
  }

  public static AccountSyncerFactory create(Provider<Context> contextProvider,
      Provider<AccountApi> storeProvider, Provider<UserStorage> repositoryProvider,
      Provider<SyncLocalCallsUseCase> mapperProvider) {
    return new AccountSyncerFactory(contextProvider, storeProvider, repositoryProvider, mapperProvider);
  }

  public static AccountNameSettings provideInstance(Context context, AccountApi store,
      UserStorage repository, SyncLocalCallsUseCase mapper) {
    return new AccountNameSettings(context, store, repository, mapper);
  }

  @Override
  public AccountNameSettings get() {
    // A new AccountNameSettings is created on every call, and any sharing of the Context or
    // repositories underneath comes from the providers' own scoping.
    return provideInstance(contextProvider.get(), storeProvider.get(), repositoryProvider.get(), mapperProvider.get());
  }
}
