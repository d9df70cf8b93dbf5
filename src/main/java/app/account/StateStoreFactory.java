/*
 * Dagger Factory that builds an AccountDeletionRepository from an AccountApi and a UserStorage.
 * get resolves both providers on each call and hands them to newInstance, which can also be called
 * directly with resolved values.
 */
package app.account;

import account.AccountApi;

import app.context.di.UserStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StateStoreFactory implements Factory<AccountDeletionRepository> {
    private final Provider<AccountApi> storeProvider;

    private final Provider<UserStorage> configProvider;

    public StateStoreFactory(Provider<AccountApi> storeProvider,
                             Provider<UserStorage> configProvider) {
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
    }

    public static StateStoreFactory create(Provider<AccountApi> storeProvider,
                                           Provider<UserStorage> configProvider) {
        return new StateStoreFactory(storeProvider, configProvider);
    }

    public static AccountDeletionRepository newInstance(AccountApi store, UserStorage config) {
        return new AccountDeletionRepository(store, config);
    }

    @Override
    public AccountDeletionRepository get() {
        // Store first, config second, matching the constructor's parameter order; each call yields
        // a new repository.
        return newInstance(storeProvider.get(), configProvider.get());
    }
}
