package app.contacts.copy;

import app.workspace2.WorkspaceSwitcher;

import bq.a_2;

import pp.d_2;

/**
 * Each get() yields a new ContactCopyService. repository supplies the ContactUseCase and cache the
 * WorkspaceSwitcher, in constructor order.
 */
public final class CacheFactory implements d_2<ContactCopyService> {
    private final a_2<WorkspaceSwitcher> cache;
    private final a_2<ContactUseCase> repository;

    public CacheFactory(a_2<ContactUseCase> provider, a_2<WorkspaceSwitcher> provider2) {
        this.repository = provider;
        this.cache = provider2;
    }

    public static CacheFactory create(a_2<ContactUseCase> provider, a_2<WorkspaceSwitcher> provider2) {
        return new CacheFactory(provider, provider2);
    }

    public static ContactCopyService newInstance(ContactUseCase contactUseCase, WorkspaceSwitcher workspaceSwitcher) {
        return new ContactCopyService(contactUseCase, workspaceSwitcher);
    }

    @Override
    public ContactCopyService get() {
        return newInstance(this.repository.get(), this.cache.get());
    }
}
