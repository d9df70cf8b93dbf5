package app.di;

import app.contacts.copy.ContactCopyService;
import app.contacts.di.SyncLocalCallsUseCase;
import app.di.database.ContactNoteService;
import app.sync.presenter.NotificationsInteractor;
import bq.a_2;
import pp.d_2;

/**
 * Builds a new MultiDeps on each get(). Arguments are positional, so their order must match the
 * MultiDeps constructor exactly.
 */
public final class MultiDepsFactory implements d_2<MultiDeps> {
    private final a_2<ContactNoteService> accountProvider;
    private final a_2<NotificationsInteractor> settingsProvider;
    private final a_2<CallComponentImpl> repositoryProvider;
    private final a_2<ContactCopyService> storageProvider;
    private final a_2<SyncLocalCallsUseCase> analyticsProvider;

    public MultiDepsFactory(final a_2<ContactNoteService> accountProvider,
                            final a_2<NotificationsInteractor> settingsProvider,
                            final a_2<CallComponentImpl> repositoryProvider,
                            final a_2<ContactCopyService> storageProvider,
                            final a_2<SyncLocalCallsUseCase> analyticsProvider) {
        this.accountProvider = accountProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.storageProvider = storageProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MultiDepsFactory create(final a_2<ContactNoteService> accountProvider,
                                          final a_2<NotificationsInteractor> settingsProvider,
                                          final a_2<CallComponentImpl> repositoryProvider,
                                          final a_2<ContactCopyService> storageProvider,
                                          final a_2<SyncLocalCallsUseCase> analyticsProvider) {
        return new MultiDepsFactory(accountProvider, settingsProvider, repositoryProvider, storageProvider, analyticsProvider);
    }

    /**
     * The order is ContactNoteService, NotificationsInteractor, CallComponentImpl,
     * ContactCopyService, SyncLocalCallsUseCase. The parameter names play no part, only their
     * types and positions.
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
        // All five providers are called once per get(), in constructor order. Any instance they
        // return, shared or new, goes straight into the new MultiDeps.
        return MultiDepsFactory.newInstance(accountProvider.get(),
                                            settingsProvider.get(),
                                            repositoryProvider.get(),
                                            storageProvider.get(),
                                            analyticsProvider.get());
    }
}
