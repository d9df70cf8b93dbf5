/*
 * Feeds a GoogleAuthUseCase its three collaborators: the verification API, user storage and the
 * push token manager. The static create mirrors the constructor, and newInstance is the only site
 * that calls the use case constructor. Callers holding the three resolved objects can therefore
 * skip the providers entirely. get() passes the provider results to newInstance in field order,
 * which must stay aligned with the constructor's parameter order.
 */
package app.di.helpers;

import app.auth.api.VerificationApi;

import app.context.di.UserStorage;

import app.push.PushTokenManager;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Takes the same three providers as ServiceFactory, but this factory builds GoogleAuthUseCase. The
 * providers stay unresolved until get().
 */
public final class HelperFactory implements Factory<GoogleAuthUseCase> {
    private final Provider<VerificationApi> verificationApi;

    private final Provider<UserStorage> userStorage;

    private final Provider<PushTokenManager> pushTokenManager;

    public HelperFactory(Provider<VerificationApi> verificationApi, Provider<UserStorage> userStorage,
                         Provider<PushTokenManager> pushTokenManager) {
        this.verificationApi = verificationApi;
        this.userStorage = userStorage;
        this.pushTokenManager = pushTokenManager;
    }

    public static HelperFactory create(Provider<VerificationApi> verificationApi,
                                       Provider<UserStorage> userStorage, Provider<PushTokenManager> pushTokenManager) {
        return new HelperFactory(verificationApi, userStorage, pushTokenManager);
    }

    public static GoogleAuthUseCase newInstance(VerificationApi verificationApi, UserStorage userStorage,
                                                PushTokenManager pushTokenManager) {
        // Arguments pass through unchanged and unchecked, so a null from a provider reaches the
        // use case constructor.
        return new GoogleAuthUseCase(verificationApi, userStorage, pushTokenManager);
    }

    /**
     * Each call resolves the providers and builds a new GoogleAuthUseCase.
     */
    @Override
    public GoogleAuthUseCase get() {
        return newInstance(verificationApi.get(), userStorage.get(), pushTokenManager.get());
    }
}
