/*
 * Builds a CallSyncFacade from a CallDao and a SyncLocalCallsUseCase. It reads both providers on
 * each get() and creates a new facade each time.
 */
package app.injection.sync;

import app.contacts.di.SyncLocalCallsUseCase;

import app.database.CallDao;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ResultFactory implements Factory<CallSyncFacade> {
    /**
     * Despite their names, storeProvider holds the CallDao and cacheProvider holds the sync use
     * case. The constructor takes the DAO first.
     */
    private final Provider<SyncLocalCallsUseCase> cacheProvider;
    private final Provider<CallDao> storeProvider;

    public ResultFactory(Provider<CallDao> provider, Provider<SyncLocalCallsUseCase> provider2) {
        this.storeProvider = provider;
        this.cacheProvider = provider2;
    }

    @Override
    public CallSyncFacade get() {
        return newInstance(this.storeProvider.get(), this.cacheProvider.get());
    }

    public static ResultFactory create(Provider<CallDao> provider, Provider<SyncLocalCallsUseCase> provider2) {
        return new ResultFactory(provider, provider2);
    }

    public static CallSyncFacade newInstance(CallDao callRepository, SyncLocalCallsUseCase syncUseCase) {
        return new CallSyncFacade(callRepository, syncUseCase);
    }
}
