/*
 * Builds a CopyContactUseCase from a SyncLocalCallsUseCase, WorkspacePreferences, a
 * ContactAggregator and two different ContactRepository types, one from app.contacts.dao and one
 * from contact2. get() reads the five providers in constructor order and hands the values to
 * newInstance, so each call yields a new use case.
 */
package app.contacts.copy;

import app.contacts.di.SyncLocalCallsUseCase;
import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class ClientFactory implements Factory<CopyContactUseCase> {
    /**
     * Fields are named by role rather than type. client supplies the ContactAggregator, dispatcher
     * the SyncLocalCallsUseCase, preferences the WorkspacePreferences and settings the
     * ContactRepository.
     */
    private final Provider<ContactAggregator> client;
    /**
     * Holds the app.contacts.dao ContactRepository, which newInstance takes first as contactDao,
     * while the contact2 ContactRepository in settings comes last.
     */
    private final Provider<app.contacts.dao.ContactRepository> dataSource;
    private final Provider<SyncLocalCallsUseCase> dispatcher;
    private final Provider<WorkspacePreferences> preferences;
    private final Provider<ContactRepository> settings;

    public ClientFactory(Provider<app.contacts.dao.ContactRepository> provider, Provider<SyncLocalCallsUseCase> provider2, Provider<WorkspacePreferences> provider3, Provider<ContactAggregator> provider4, Provider<ContactRepository> provider5) {
        this.dataSource = provider;
        this.dispatcher = provider2;
        this.preferences = provider3;
        this.client = provider4;
        this.settings = provider5;
    }

    public static ClientFactory create(Provider<app.contacts.dao.ContactRepository> provider, Provider<SyncLocalCallsUseCase> provider2, Provider<WorkspacePreferences> provider3, Provider<ContactAggregator> provider4, Provider<ContactRepository> provider5) {
        return new ClientFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * The two ContactRepository parameters share a simple name but come from different packages,
     * so the fully qualified dao type must stay first; swapping them is a compile error.
     */
    public static CopyContactUseCase newInstance(app.contacts.dao.ContactRepository contactDao, SyncLocalCallsUseCase syncLocalCallsUseCase, WorkspacePreferences workspaceSwitcher, ContactAggregator contactAggregator, ContactRepository contactRepository) {
        return new CopyContactUseCase(contactDao, syncLocalCallsUseCase, workspaceSwitcher, contactAggregator, contactRepository);
    }

    @Override
    public CopyContactUseCase get() {
        return newInstance(this.dataSource.get(), this.dispatcher.get(), this.preferences.get(), this.client.get(), this.settings.get());
    }
}
