package app.contacts.copy;

import app.contact.details.ContactLinkListener;
import app.contacts.dao.ContactDao;
import app.contacts.di.SyncLocalCallsUseCase;
import app.workspace2.WorkspacePreferences;
import app.workspace2.WorkspaceSwitcher;

import bq.a_2;

import pp.d_2;

public final class LoaderFactory implements d_2<ContactUseCase> {
    /**
     * Fields are named by role rather than type. dataSource supplies the WorkspaceSwitcher, cache
     * the ContactDao, holder the CopyContactUseCase, resources the ContactLinkListener and
     * dispatcher the SyncLocalCallsUseCase.
     */
    private final a_2<ContactDao> cache;
    private final a_2<WorkspaceSwitcher> dataSource;
    private final a_2<SyncLocalCallsUseCase> dispatcher;
    private final a_2<CopyContactUseCase> holder;
    private final a_2<WorkspacePreferences> preferences;
    private final a_2<ContactLinkListener> resources;

    /**
     * The argument order must stay in step with newInstance and the ContactUseCase constructor.
     * The WorkspaceSwitcher comes first and the ContactDao second.
     */
    public LoaderFactory(a_2<WorkspaceSwitcher> provider, a_2<ContactDao> provider2, a_2<CopyContactUseCase> provider3, a_2<WorkspacePreferences> provider4, a_2<ContactLinkListener> provider5, a_2<SyncLocalCallsUseCase> provider6) {
        this.dataSource = provider;
        this.cache = provider2;
        this.holder = provider3;
        this.preferences = provider4;
        this.resources = provider5;
        this.dispatcher = provider6;
    }

    public static LoaderFactory create(a_2<WorkspaceSwitcher> provider, a_2<ContactDao> provider2, a_2<CopyContactUseCase> provider3, a_2<WorkspacePreferences> provider4, a_2<ContactLinkListener> provider5, a_2<SyncLocalCallsUseCase> provider6) {
        return new LoaderFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static ContactUseCase newInstance(WorkspaceSwitcher workspaceSwitcher, ContactDao contactDao, CopyContactUseCase copyContactUseCase, WorkspacePreferences workspacePreferences, ContactLinkListener contactLinkListener, SyncLocalCallsUseCase syncLocalCallsUseCase) {
        return new ContactUseCase(workspaceSwitcher, contactDao, copyContactUseCase, workspacePreferences, contactLinkListener, syncLocalCallsUseCase);
    }

    @Override
    public ContactUseCase get() {
        // Each call gets its own CopyContactUseCase from the holder provider, read in constructor
        // order with the rest.
        return newInstance(this.dataSource.get(), this.cache.get(), this.holder.get(), this.preferences.get(), this.resources.get(), this.dispatcher.get());
    }
}
