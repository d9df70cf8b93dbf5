/*
 * Dagger Factory that builds a CollabTagBoardUseCase from six providers. get resolves five of them
 * on each call and passes the WorkspacePreferences provider through unresolved. newInstance then
 * calls the CollabTagBoardUseCase constructor with the arguments in the same order. create is a
 * static alias for the constructor, and newInstance can be used directly with values already
 * resolved.
 */
package app.collab.talvimex;

import app.collab.talvimex2.CollabTagRepository;

import app.contacts.dao.ContactRepository;

import app.contacts.di.SyncLocalCallsUseCase;

import app.sync.presenter.NotificationsInteractor;

import app.task.model.TaskRepository;

import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SyncEngineFactory implements Factory<CollabTagBoardUseCase> {
    /**
     * Providers are held unresolved; nothing is looked up until get runs.
     */
    private final Provider<CollabTagRepository> engineProvider;

    private final Provider<TaskRepository> stateProvider;

    private final Provider<SyncLocalCallsUseCase> clockProvider;

    private final Provider<ContactRepository> settingsProvider;

    private final Provider<WorkspacePreferences> queueProvider;

    private final Provider<NotificationsInteractor> authProvider;

    /**
     * All six parameter types are distinct, so the compiler rejects a misordered argument list.
     */
    public SyncEngineFactory(Provider<CollabTagRepository> engineProvider,
                             Provider<TaskRepository> stateProvider,
                             Provider<SyncLocalCallsUseCase> clockProvider,
                             Provider<ContactRepository> settingsProvider,
                             Provider<WorkspacePreferences> queueProvider,
                             Provider<NotificationsInteractor> authProvider) {
        this.engineProvider = engineProvider;
        this.stateProvider = stateProvider;
        this.clockProvider = clockProvider;
        this.settingsProvider = settingsProvider;
        this.queueProvider = queueProvider;
        this.authProvider = authProvider;
    }

    /**
     * Takes the same six providers in the same order as the constructor.
     */
    public static SyncEngineFactory create(Provider<CollabTagRepository> engineProvider,
                                           Provider<TaskRepository> stateProvider,
                                           Provider<SyncLocalCallsUseCase> clockProvider,
                                           Provider<ContactRepository> settingsProvider,
                                           Provider<WorkspacePreferences> queueProvider,
                                           Provider<NotificationsInteractor> authProvider) {
        return new SyncEngineFactory(engineProvider, stateProvider, clockProvider, settingsProvider, queueProvider, authProvider);
    }

    /**
     * The fifth parameter is an Provider of WorkspacePreferences rather than a resolved value. This
     * matches what the CollabTagBoardUseCase constructor takes.
     */
    public static CollabTagBoardUseCase newInstance(CollabTagRepository engine,
                                                    TaskRepository store, SyncLocalCallsUseCase clock,
                                                    ContactRepository settings,
                                                    Provider<WorkspacePreferences> queue,
                                                    NotificationsInteractor auth) {
        return new CollabTagBoardUseCase(engine, store, clock, settings, queue, auth);
    }

    @Override
    public CollabTagBoardUseCase get() {
        // Each call yields a new CollabTagBoardUseCase. queueProvider goes in as the Provider
        // object itself, without its get being called. The other five arguments come from get
        // calls made in field order.
        return newInstance(engineProvider.get(), stateProvider.get(), clockProvider.get(), settingsProvider.get(), queueProvider, authProvider.get());
    }
}
