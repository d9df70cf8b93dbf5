/*
 * Dagger factory that holds five providers and resolves them on each get() to build a new
 * MultiDeps. Field and parameter names do not follow the held types: accountProvider supplies
 * ContactNoteService, settingsProvider NotificationsInteractor, repositoryProvider
 * CallComponentImpl, storageProvider ContactCopyService and analyticsProvider
 * SyncLocalCallsUseCase. create() and the constructor only store providers, and nothing is
 * resolved until get().
 */
package app.di;

import alnetia.CallComponentImpl;
import app.contacts.copy.ContactCopyService;
import app.contacts.di.SyncLocalCallsUseCase;
import app.di.database.ContactNoteService;
import app.sync.presenter.NotificationsInteractor;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class MultiDepsFactory implements Factory<MultiDeps> {
    private final Provider<ContactNoteService> accountProvider;
    private final Provider<NotificationsInteractor> settingsProvider;
    private final Provider<CallComponentImpl> repositoryProvider;
    private final Provider<ContactCopyService> storageProvider;
    private final Provider<SyncLocalCallsUseCase> analyticsProvider;

    public MultiDepsFactory(final Provider<ContactNoteService> accountProvider,
                            final Provider<NotificationsInteractor> settingsProvider,
                            final Provider<CallComponentImpl> repositoryProvider,
                            final Provider<ContactCopyService> storageProvider,
                            final Provider<SyncLocalCallsUseCase> analyticsProvider) {
        this.accountProvider = accountProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.storageProvider = storageProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MultiDepsFactory create(final Provider<ContactNoteService> accountProvider,
                                          final Provider<NotificationsInteractor> settingsProvider,
                                          final Provider<CallComponentImpl> repositoryProvider,
                                          final Provider<ContactCopyService> storageProvider,
                                          final Provider<SyncLocalCallsUseCase> analyticsProvider) {
        return new MultiDepsFactory(accountProvider, settingsProvider, repositoryProvider, storageProvider, analyticsProvider);
    }

    /**
     * Arguments pass straight through in the positional order of the MultiDeps constructor. All
     * five types differ, so a reordering here that does not match MultiDeps fails to compile.
     */
    public static MultiDeps newInstance(final ContactNoteService accountProvider,
                                        final NotificationsInteractor settingsProvider,
                                        final CallComponentImpl repositoryProvider,
                                        final ContactCopyService storageProvider,
                                        final SyncLocalCallsUseCase analyticsProvider) {
        return new MultiDeps(accountProvider, settingsProvider, repositoryProvider, storageProvider, analyticsProvider);
    }

    @Override
    public MultiDeps get() {
        // Each provider is called once per get(), in declaration order. Whether the resulting
        // objects are shared across calls depends on the providers, not on this factory.
        return MultiDepsFactory.newInstance(accountProvider.get(),
                                            settingsProvider.get(),
                                            repositoryProvider.get(),
                                            storageProvider.get(),
                                            analyticsProvider.get());
    }
}
