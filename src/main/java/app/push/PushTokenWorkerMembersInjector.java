/*
 * Dagger MembersInjector that fills the tokenApi and storage fields of an existing PushTokenWorker
 * rather than constructing one. injectMembers resolves the PushTokenApi and UserStorage providers
 * and writes them through the two static helpers, which can also be called on their own.
 */
package app.push;

import ai.sync.calls.fcm.worker.PushTokenWorker;

import app.account4.PushTokenApi;

import app.context.di.UserStorage;

import dagger.MembersInjector;

public final class PushTokenWorkerMembersInjector implements MembersInjector<PushTokenWorker> {
    private final javax.inject.Provider<PushTokenApi> tokenApiProvider;

    private final javax.inject.Provider<UserStorage> storageProvider;

    public PushTokenWorkerMembersInjector(javax.inject.Provider<PushTokenApi> tokenApiProvider,
        javax.inject.Provider<UserStorage> storageProvider) {
        this.tokenApiProvider = tokenApiProvider;
        this.storageProvider = storageProvider;
    }

    public static MembersInjector<PushTokenWorker> create(javax.inject.Provider<PushTokenApi> tokenApiProvider,
        javax.inject.Provider<UserStorage> storageProvider) {
        return new PushTokenWorkerMembersInjector(tokenApiProvider, storageProvider);
    }

    @Override
    public void injectMembers(PushTokenWorker instance) {
        // Token API is written first, then storage; each call resolves both providers again and
        // overwrites any previously injected values.
        injectTokenApi(instance, tokenApiProvider.get());
        injectScheduler(instance, storageProvider.get());
    }
    
    /**
     * The fields are assigned directly, so PushTokenWorker must keep them non-private and
     * non-final for this to compile.
     */
    public static void injectTokenApi(PushTokenWorker instance, PushTokenApi tokenApi) {
        instance.tokenApi = tokenApi;
    }
    
    public static void injectScheduler(PushTokenWorker instance, UserStorage scheduler) {
        instance.storage = scheduler;
    }
}
