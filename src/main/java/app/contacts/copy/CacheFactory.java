/*
 * Supplies ContactCopyService instances, each built by newInstance from one ContactUseCase and one
 * WorkspacePreferences.
 */
package app.contacts.copy;

import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() yields a new ContactCopyService. repository supplies the ContactUseCase and cache the
 * WorkspacePreferences, in constructor order.
 */
public final class CacheFactory implements Factory<ContactCopyService> {
    private final Provider<WorkspacePreferences> cache;
    private final Provider<ContactUseCase> repository;

    public CacheFactory(Provider<ContactUseCase> provider, Provider<WorkspacePreferences> provider2) {
        this.repository = provider;
        this.cache = provider2;
    }

    public static CacheFactory create(Provider<ContactUseCase> provider, Provider<WorkspacePreferences> provider2) {
        return new CacheFactory(provider, provider2);
    }

    /**
     * Takes the values in the same order as the service constructor, and the parameter named
     * workspaceSwitcher is the WorkspacePreferences.
     */
    public static ContactCopyService newInstance(ContactUseCase contactUseCase, WorkspacePreferences workspaceSwitcher) {
        return new ContactCopyService(contactUseCase, workspaceSwitcher);
    }

    @Override
    public ContactCopyService get() {
        // repository is read before cache, so the ContactUseCase is obtained before the
        // WorkspacePreferences on every call.
        return newInstance(this.repository.get(), this.cache.get());
    }
}
