/*
 * Builds a RestoreBusinessCardUseCase around a BusinessCardRepository taken from the held
 * provider. Each get() fetches the repository and returns a new use case, so two calls yield two
 * distinct objects.
 */
package app.di.repository;

import app.businesscard4.BusinessCardRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SecondRepositoryFactory implements Factory<RestoreBusinessCardUseCase> {
    private final Provider<BusinessCardRepository> provider;

    public SecondRepositoryFactory(final Provider<BusinessCardRepository> provider) {
        this.provider = provider;
    }

    public static SecondRepositoryFactory create(Provider<BusinessCardRepository> provider) {
        return new SecondRepositoryFactory(provider);
    }

    /**
     * Lets callers skip the provider when they already hold the repository.
     */
    public static RestoreBusinessCardUseCase newInstance(BusinessCardRepository repository) {
        return new RestoreBusinessCardUseCase(repository);
    }

    @Override
    public RestoreBusinessCardUseCase get() {
        return newInstance(provider.get());
    }
}
