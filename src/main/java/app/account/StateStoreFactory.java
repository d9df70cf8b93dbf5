package app.account;

import account.AccountApi;

import app.context.di.UserStorage;

import bq.a_2;

import pp.d_2;

/**
 * Supplies AccountDeletionRepository. newInstance takes an AccountApi and a UserStorage, in that
 * order.
 */
public final class StateStoreFactory implements d_2<AccountDeletionRepository> {
    private final a_2<AccountApi> storeProvider;

    private final a_2<UserStorage> configProvider;

    public StateStoreFactory(a_2<AccountApi> storeProvider,
                             a_2<UserStorage> configProvider) {
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
    }

    public static StateStoreFactory create(a_2<AccountApi> storeProvider,
                                           a_2<UserStorage> configProvider) {
        return new StateStoreFactory(storeProvider, configProvider);
    }

    public static AccountDeletionRepository newInstance(AccountApi store, UserStorage config) {
        return new AccountDeletionRepository(store, config);
    }

    /**
     * Each call resolves both providers and returns a new repository. No instance is kept.
     */
    @Override
    public AccountDeletionRepository get() {
        return newInstance(storeProvider.get(), configProvider.get());
    }
}
