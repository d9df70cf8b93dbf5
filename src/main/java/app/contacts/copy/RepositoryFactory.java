package app.contacts.copy;

import bq.a_2;

import pp.d_2;

/**
 * Each get() wraps the current ContactUseCase in a new ContactUsedRequestExecutor.
 */
public final class RepositoryFactory implements d_2<ContactUsedRequestExecutor> {
    private final a_2<ContactUseCase> repository;

    public RepositoryFactory(a_2<ContactUseCase> provider) {
        this.repository = provider;
    }

    public static RepositoryFactory create(a_2<ContactUseCase> provider) {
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
