/*
 * Builds ContactUseCase, which sits in the middle of the copy types: it takes a
 * CopyContactUseCase, which is itself built with a ContactAggregator, and it is in turn taken by
 * ContactCopyService and by ContactUsedRequestExecutor, which ContactUsedHandler then takes. get()
 * reads its six providers in constructor order and passes the values to newInstance, giving a new
 * use case per call.
 */
package app.contacts.copy;

import app.contact.details.ContactLinkListener;
import app.contacts.dao.ContactRepository;
import app.contacts.di.SyncLocalCallsUseCase;
import app.workspace2.WorkspaceSwitcher;
import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LoaderFactory implements Factory<ContactUseCase> {
    /**
     * Fields are named by role rather than type. dataSource supplies the WorkspacePreferences, cache
     * the ContactRepository, holder the CopyContactUseCase, resources the ContactLinkListener and
     * dispatcher the SyncLocalCallsUseCase.
     */
    private final Provider<ContactRepository> cache;
    private final Provider<WorkspacePreferences> dataSource;
    private final Provider<SyncLocalCallsUseCase> dispatcher;
    private final Provider<CopyContactUseCase> holder;
    /**
     * Holds the WorkspaceSwitcher, the second workspace type next to the WorkspacePreferences kept
     * in dataSource.
     */
    private final Provider<WorkspaceSwitcher> preferences;
    private final Provider<ContactLinkListener> resources;

    /**
     * The argument order must stay in step with newInstance and the ContactUseCase constructor.
     * The WorkspacePreferences comes first and the ContactRepository second.
     */
    public LoaderFactory(Provider<WorkspacePreferences> provider, Provider<ContactRepository> provider2, Provider<CopyContactUseCase> provider3, Provider<WorkspaceSwitcher> provider4, Provider<ContactLinkListener> provider5, Provider<SyncLocalCallsUseCase> provider6) {
        this.dataSource = provider;
        this.cache = provider2;
        this.holder = provider3;
        this.preferences = provider4;
        this.resources = provider5;
        this.dispatcher = provider6;
    }

    public static LoaderFactory create(Provider<WorkspacePreferences> provider, Provider<ContactRepository> provider2, Provider<CopyContactUseCase> provider3, Provider<WorkspaceSwitcher> provider4, Provider<ContactLinkListener> provider5, Provider<SyncLocalCallsUseCase> provider6) {
        return new LoaderFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * The parameter named workspaceSwitcher is typed WorkspacePreferences and the one named
     * workspacePreferences is typed WorkspaceSwitcher; go by the types, which the compiler checks
     * against the constructor.
     */
    public static ContactUseCase newInstance(WorkspacePreferences workspaceSwitcher, ContactRepository contactDao, CopyContactUseCase copyContactUseCase, WorkspaceSwitcher workspacePreferences, ContactLinkListener contactLinkListener, SyncLocalCallsUseCase syncLocalCallsUseCase) {
        return new ContactUseCase(workspaceSwitcher, contactDao, copyContactUseCase, workspacePreferences, contactLinkListener, syncLocalCallsUseCase);
    }

    @Override
    public ContactUseCase get() {
        // Provider order is WorkspacePreferences, ContactRepository, CopyContactUseCase,
        // WorkspaceSwitcher, ContactLinkListener, SyncLocalCallsUseCase, the same as in the
        // constructor.
        return newInstance(this.dataSource.get(), this.cache.get(), this.holder.get(), this.preferences.get(), this.resources.get(), this.dispatcher.get());
    }
}
