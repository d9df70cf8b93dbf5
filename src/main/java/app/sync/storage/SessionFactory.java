/*
 * Builds a CustomFieldStorageRepository from a CustomFieldStore and an EntityFieldMapper. get()
 * resolves sessionDataProvider before sessionProvider, and newInstance passes the values to the
 * constructor, giving a new repository per call. An AnalyticsFactory fits sessionProvider, so the
 * chain from CustomFieldDcMapper to EntityFieldMapper to this repository can be wired from the
 * factories in this package.
 */
package app.sync.storage;

import app.customfield.data.CustomFieldStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionFactory implements Factory<CustomFieldStorageRepository> {
    private final Provider<CustomFieldStore> sessionDataProvider;
    private final Provider<EntityFieldMapper> sessionProvider;

    public SessionFactory(Provider<CustomFieldStore> sessionDataProvider, Provider<EntityFieldMapper> sessionProvider) {
        this.sessionDataProvider = sessionDataProvider;
        this.sessionProvider = sessionProvider;
    }

    public static SessionFactory create(Provider<CustomFieldStore> sessionDataProvider, Provider<EntityFieldMapper> sessionProvider) {
        return new SessionFactory(sessionDataProvider, sessionProvider);
    }

    public static CustomFieldStorageRepository newInstance(CustomFieldStore sessionData, EntityFieldMapper session) {
        return new CustomFieldStorageRepository(sessionData, session);
    }

    @Override
    public CustomFieldStorageRepository get() {
        return newInstance(sessionDataProvider.get(), sessionProvider.get());
    }
}
