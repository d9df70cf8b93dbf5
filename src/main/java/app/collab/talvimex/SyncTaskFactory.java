/*
 * Dagger Factory that builds a ContactTagBoardUseCase from seven providers. get resolves six of
 * them on each call and passes the ContactExportScheduler provider through unresolved. newInstance
 * then forwards the arguments in the same order to the ContactTagBoardUseCase constructor. create
 * is a static alias for the constructor, and newInstance can be called directly with resolved
 * values.
 */
package app.collab.talvimex;

import analytics.EventSink;

import app.collab.talvimex2.CollabTagRepository;

import app.contacts.copy.ContactCopyService;

import app.contacts.dao.ContactRepository;

import app.contacts.device.ContactExportScheduler;

import app.contacts.di.SyncLocalCallsUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SyncTaskFactory implements Factory<ContactTagBoardUseCase> {
    private final Provider<CollabTagRepository> engineProvider;

    /**
     * This ContactRepository is the one imported from app.contacts.dao. dbProvider below holds the
     * different contact2.ContactRepository class, written fully qualified because both share a
     * simple name.
     */
    private final Provider<ContactRepository> settingsProvider;

    private final Provider<contact2.ContactRepository> dbProvider;

    private final Provider<SyncLocalCallsUseCase> clockProvider;

    /**
     * The value from this EventSink provider becomes the use case's analytics argument.
     */
    private final Provider<EventSink> prefsProvider;

    private final Provider<ContactCopyService> repoProvider;

    private final Provider<ContactExportScheduler> eventsProvider;

    /**
     * The second and third parameters are distinct classes despite sharing a simple name, so
     * swapping them does not compile.
     */
    public SyncTaskFactory(Provider<CollabTagRepository> engineProvider,
                           Provider<ContactRepository> settingsProvider,
                           Provider<contact2.ContactRepository> dbProvider,
                           Provider<SyncLocalCallsUseCase> clockProvider,
                           Provider<EventSink> prefsProvider,
                           Provider<ContactCopyService> repoProvider,
                           Provider<ContactExportScheduler> eventsProvider) {
        this.engineProvider = engineProvider;
        this.settingsProvider = settingsProvider;
        this.dbProvider = dbProvider;
        this.clockProvider = clockProvider;
        this.prefsProvider = prefsProvider;
        this.repoProvider = repoProvider;
        this.eventsProvider = eventsProvider;
    }

    public static SyncTaskFactory create(Provider<CollabTagRepository> engineProvider,
                                         Provider<ContactRepository> settingsProvider,
                                         Provider<contact2.ContactRepository> dbProvider,
                                         Provider<SyncLocalCallsUseCase> clockProvider,
                                         Provider<EventSink> prefsProvider,
                                         Provider<ContactCopyService> repoProvider,
                                         Provider<ContactExportScheduler> eventsProvider) {
        return new SyncTaskFactory(engineProvider, settingsProvider, dbProvider, clockProvider, prefsProvider, repoProvider, eventsProvider);
    }

    /**
     * The last parameter is an Provider of ContactExportScheduler rather than a resolved value, as the
     * ContactTagBoardUseCase constructor takes it.
     */
    public static ContactTagBoardUseCase newInstance(CollabTagRepository collabContactRepository,
                                                     ContactRepository settings,
                                                     contact2.ContactRepository db,
                                                     SyncLocalCallsUseCase clock, EventSink analytics,
                                                     ContactCopyService repo,
                                                     Provider<ContactExportScheduler> events) {
        return new ContactTagBoardUseCase(collabContactRepository, settings, db, clock, analytics, repo, events);
    }

    @Override
    public ContactTagBoardUseCase get() {
        // Each call resolves six providers afresh and builds a new ContactTagBoardUseCase;
        // eventsProvider goes in as the Provider object, without its get being called here.
        return newInstance(engineProvider.get(), settingsProvider.get(), dbProvider.get(), clockProvider.get(), prefsProvider.get(), repoProvider.get(), eventsProvider);
    }
}
