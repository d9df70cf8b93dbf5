/*
 * Wraps a ContactUseCase in a new ContactUsedRequestExecutor on each get(), reading the single
 * provider once per call; newInstance does the same from a ready value.
 */
package app.contacts.copy;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<ContactUsedRequestExecutor> {
    /**
     * Holds the ContactUseCase provider.
     */
    private final Provider<ContactUseCase> repository;

    public RepositoryFactory(Provider<ContactUseCase> provider) {
        this.repository = provider;
    }

    public static RepositoryFactory create(Provider<ContactUseCase> provider) {
        return new RepositoryFactory(provider);
    }

    public static ContactUsedRequestExecutor newInstance(ContactUseCase contactUseCase) {
        return new ContactUsedRequestExecutor(contactUseCase);
    }

    @Override
    public ContactUsedRequestExecutor get() {
        return newInstance(this.repository.get());
    }
}
