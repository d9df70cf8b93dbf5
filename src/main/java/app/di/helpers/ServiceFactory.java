/*
 * Wires a MicrosoftAuthUseCase from the same three provider types HelperFactory uses. create is a
 * static alias for the constructor, and newInstance is the only place the use case is constructed;
 * it can be called directly when the three objects are already at hand. get() reads
 * verificationApi, userStorage and pushTokenManager in that order, matching newInstance's
 * parameters.
 */
package app.di.helpers;

import app.auth.api.VerificationApi;

import app.context.di.UserStorage;

import app.push.PushTokenManager;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies MicrosoftAuthUseCase from the verification API, user storage and push token manager. These
 * are resolved only in get().
 */
public final class ServiceFactory implements Factory<MicrosoftAuthUseCase> {
    private final Provider<VerificationApi> verificationApi;

    private final Provider<UserStorage> userStorage;

    private final Provider<PushTokenManager> pushTokenManager;

    public ServiceFactory(Provider<VerificationApi> verificationApi, Provider<UserStorage> userStorage,
                          Provider<PushTokenManager> pushTokenManager) {
        this.verificationApi = verificationApi;
        this.userStorage = userStorage;
        this.pushTokenManager = pushTokenManager;
    }

    public static ServiceFactory create(Provider<VerificationApi> verificationApi,
                                        Provider<UserStorage> userStorage, Provider<PushTokenManager> pushTokenManager) {
        return new ServiceFactory(verificationApi, userStorage, pushTokenManager);
    }

    public static MicrosoftAuthUseCase newInstance(VerificationApi verificationApi, UserStorage userStorage,
                                               PushTokenManager pushTokenManager) {
        // The arguments reach the constructor unchanged and without null checks, so a provider
        // that yields null passes null on.
        return new MicrosoftAuthUseCase(verificationApi, userStorage, pushTokenManager);
    }

    /**
     * Every call resolves the three providers and builds a new MicrosoftAuthUseCase.
     */
    @Override
    public MicrosoftAuthUseCase get() {
        return newInstance(verificationApi.get(), userStorage.get(), pushTokenManager.get());
    }
}
