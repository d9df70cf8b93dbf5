package app.contacts.copy;

import app.contacts.dao.ContactDao;
import app.contacts.di.SyncLocalCallsUseCase;
import app.workspace2.WorkspaceSwitcher;

import bq.a_2;

import contact2.ContactRepository;

import pp.d_2;

/**
 * Each get() builds a new CopyContactUseCase. All five dependencies come through providers, so
 * they are resolved only when get() runs.
 */
public final class ClientFactory implements d_2<CopyContactUseCase> {
    /**
     * Fields are named by role rather than type. client supplies the ContactAggregator, dispatcher
     * the SyncLocalCallsUseCase, preferences the WorkspaceSwitcher and settings the
     * ContactRepository.
     */
    private final a_2<ContactAggregator> client;
    private final a_2<ContactDao> dataSource;
    private final a_2<SyncLocalCallsUseCase> dispatcher;
    private final a_2<WorkspaceSwitcher> preferences;
    private final a_2<ContactRepository> settings;

    public ClientFactory(a_2<ContactDao> provider, a_2<SyncLocalCallsUseCase> provider2, a_2<WorkspaceSwitcher> provider3, a_2<ContactAggregator> provider4, a_2<ContactRepository> provider5) {
        this.dataSource = provider;
        this.dispatcher = provider2;
        this.preferences = provider3;
        this.client = provider4;
        this.settings = provider5;
    }

    public static ClientFactory create(a_2<ContactDao> provider, a_2<SyncLocalCallsUseCase> provider2, a_2<WorkspaceSwitcher> provider3, a_2<ContactAggregator> provider4, a_2<ContactRepository> provider5) {
        return new ClientFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static CopyContactUseCase newInstance(ContactDao contactDao, SyncLocalCallsUseCase syncLocalCallsUseCase, WorkspaceSwitcher workspaceSwitcher, ContactAggregator contactAggregator, ContactRepository contactRepository) {
        return new CopyContactUseCase(contactDao, syncLocalCallsUseCase, workspaceSwitcher, contactAggregator, contactRepository);
    }

    @Override
    public CopyContactUseCase get() {
        return newInstance(this.dataSource.get(), this.dispatcher.get(), this.preferences.get(), this.client.get(), this.settings.get());
    }
}
