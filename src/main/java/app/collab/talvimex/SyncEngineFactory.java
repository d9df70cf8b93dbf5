package app.collab.talvimex;

import app.collab.talvimex2.CollabTagRepository;

import app.contacts.dao.ContactRepository;

import app.contacts.di.SyncLocalCallsUseCase;

import app.sync.presenter.NotificationsInteractor;

import app.task.model.TaskRepository;

import app.workspace2.WorkspacePreferences;

import bq.a_2;

import pp.d_2;

/**
 * Builds CollabTalviMexUseCase. Go by type and position, not name: clockProvider holds
 * SyncLocalCallsUseCase, settingsProvider holds ContactRepository, and queueProvider holds
 * WorkspacePreferences.
 */
public final class SyncEngineFactory implements d_2<CollabTalviMexUseCase> {
    private final a_2<CollabTagRepository> engineProvider;

    private final a_2<TaskRepository> stateProvider;

    private final a_2<SyncLocalCallsUseCase> clockProvider;

    private final a_2<ContactRepository> settingsProvider;

    private final a_2<WorkspacePreferences> queueProvider;

    private final a_2<NotificationsInteractor> authProvider;

    public SyncEngineFactory(a_2<CollabTagRepository> engineProvider,
                             a_2<TaskRepository> stateProvider,
                             a_2<SyncLocalCallsUseCase> clockProvider,
                             a_2<ContactRepository> settingsProvider,
                             a_2<WorkspacePreferences> queueProvider,
                             a_2<NotificationsInteractor> authProvider) {
        this.engineProvider = engineProvider;
        this.stateProvider = stateProvider;
        this.clockProvider = clockProvider;
        this.settingsProvider = settingsProvider;
        this.queueProvider = queueProvider;
        this.authProvider = authProvider;
    }

    public static SyncEngineFactory create(a_2<CollabTagRepository> engineProvider,
                                           a_2<TaskRepository> stateProvider,
                                           a_2<SyncLocalCallsUseCase> clockProvider,
                                           a_2<ContactRepository> settingsProvider,
                                           a_2<WorkspacePreferences> queueProvider,
                                           a_2<NotificationsInteractor> authProvider) {
        return new SyncEngineFactory(engineProvider, stateProvider, clockProvider, settingsProvider, queueProvider, authProvider);
    }

    /**
     * The fifth parameter is an a_2 of WorkspacePreferences rather than a resolved value. This
     * matches what the CollabTalviMexUseCase constructor takes.
     */
    public static CollabTalviMexUseCase newInstance(CollabTagRepository engine,
                                                    TaskRepository store, SyncLocalCallsUseCase clock,
                                                    ContactRepository settings,
                                                    a_2<WorkspacePreferences> queue,
                                                    NotificationsInteractor auth) {
        return new CollabTalviMexUseCase(engine, store, clock, settings, queue, auth);
    }

    /**
     * Resolves every provider except queueProvider, which is handed over as it is. Returns a new
     * use case on each call.
     */
    @Override
    public CollabTalviMexUseCase get() {
        return newInstance(engineProvider.get(), stateProvider.get(), clockProvider.get(), settingsProvider.get(), queueProvider, authProvider.get());
    }
}
