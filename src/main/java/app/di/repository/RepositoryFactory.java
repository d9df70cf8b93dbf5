/*
 * Wraps a BusinessCardLoader from its provider into a new RepositoryMessageLoader on every get()
 * call; no instance is kept between calls.
 */
package app.di.repository;

import app.businesscard4.BusinessCardLoader;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<RepositoryMessageLoader> {
    private final Provider<BusinessCardLoader> provider;

    public RepositoryFactory(final Provider<BusinessCardLoader> provider) {
        this.provider = provider;
    }

    public static RepositoryFactory create(Provider<BusinessCardLoader> provider) {
        return new RepositoryFactory(provider);
    }

    /**
     * Static construction path for callers that already hold a resolved BusinessCardLoader.
     */
    public static RepositoryMessageLoader newInstance(BusinessCardLoader source) {
        return new RepositoryMessageLoader(source);
    }

    @Override
    public RepositoryMessageLoader get() {
        return newInstance(provider.get());
    }
}
