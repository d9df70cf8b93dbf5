package app.collab.talvimex;

import analytics.EventSink;

import app.collab.talvimex2.CollabTagRepository;

import app.contacts.copy.ContactCopyService;

import app.contacts.dao.ContactRepository;

import app.contacts.device.ContactExportScheduler;

import app.contacts.di.SyncLocalCallsUseCase;

import bq.a_2;

import pp.d_2;

/**
 * Builds ContactTalviMexUseCase. Two different ContactRepository types meet here: settingsProvider
 * holds the one imported from app.contacts.dao, and dbProvider holds contact2.ContactRepository.
 * Keep them apart when editing.
 */
public final class SyncTaskFactory implements d_2<ContactTalviMexUseCase> {
    private final a_2<CollabTagRepository> engineProvider;

    private final a_2<ContactRepository> settingsProvider;

    private final a_2<contact2.ContactRepository> dbProvider;

    private final a_2<SyncLocalCallsUseCase> clockProvider;

    private final a_2<EventSink> prefsProvider;

    private final a_2<ContactCopyService> repoProvider;

    private final a_2<ContactExportScheduler> eventsProvider;

    public SyncTaskFactory(a_2<CollabTagRepository> engineProvider,
                           a_2<ContactRepository> settingsProvider,
                           a_2<contact2.ContactRepository> dbProvider,
                           a_2<SyncLocalCallsUseCase> clockProvider,
                           a_2<EventSink> prefsProvider,
                           a_2<ContactCopyService> repoProvider,
                           a_2<ContactExportScheduler> eventsProvider) {
        this.engineProvider = engineProvider;
        this.settingsProvider = settingsProvider;
        this.dbProvider = dbProvider;
        this.clockProvider = clockProvider;
        this.prefsProvider = prefsProvider;
        this.repoProvider = repoProvider;
        this.eventsProvider = eventsProvider;
    }

    public static SyncTaskFactory create(a_2<CollabTagRepository> engineProvider,
                                         a_2<ContactRepository> settingsProvider,
                                         a_2<contact2.ContactRepository> dbProvider,
                                         a_2<SyncLocalCallsUseCase> clockProvider,
                                         a_2<EventSink> prefsProvider,
                                         a_2<ContactCopyService> repoProvider,
                                         a_2<ContactExportScheduler> eventsProvider) {
        return new SyncTaskFactory(engineProvider, settingsProvider, dbProvider, clockProvider, prefsProvider, repoProvider, eventsProvider);
    }

    /**
     * The last parameter is an a_2 of ContactExportScheduler rather than a resolved value, as the
     * ContactTalviMexUseCase constructor takes it.
     */
    public static ContactTalviMexUseCase newInstance(CollabTagRepository collabContactRepository,
                                                     ContactRepository settings,
                                                     contact2.ContactRepository db,
                                                     SyncLocalCallsUseCase clock, EventSink analytics,
                                                     ContactCopyService repo,
                                                     a_2<ContactExportScheduler> events) {
        return new ContactTalviMexUseCase(collabContactRepository, settings, db, clock, analytics, repo, events);
    }

    /**
     * Resolves six providers, passes eventsProvider unresolved, and returns a new use case on
     * every call.
     */
    @Override
    public ContactTalviMexUseCase get() {
        return newInstance(engineProvider.get(), settingsProvider.get(), dbProvider.get(), clockProvider.get(), prefsProvider.get(), repoProvider.get(), eventsProvider);
    }
}
