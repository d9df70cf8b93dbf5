/*
 * Builds a CallPagingSource from six providers. Each get() pulls one value from every provider and
 * passes the values through newInstance to the constructor, yielding a new paging source on each
 * call.
 */
package app.injection.sync;

import app.businesscard3.BusinessCardMessageRepository;

import app.contacts.di.SyncLocalCallsUseCase;

import app.database.CallDao;

import app.sim.SimCardManager;

import app.task.model.TaskRepository;

import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<CallPagingSource> {
    /**
     * Field names do not reflect their types. analyticsProvider holds the business-card message
     * repository, cacheProvider the workspace preferences, clientProvider the SIM manager,
     * repositoryProvider the call DAO, sessionProvider the tasks and settingsProvider the sync use
     * case.
     */
    private final Provider<BusinessCardMessageRepository> analyticsProvider;
    private final Provider<WorkspacePreferences> cacheProvider;
    private final Provider<SimCardManager> clientProvider;
    private final Provider<CallDao> repositoryProvider;
    private final Provider<TaskRepository> sessionProvider;
    private final Provider<SyncLocalCallsUseCase> settingsProvider;

    public PresenterFactory(Provider<WorkspacePreferences> provider, Provider<CallDao> provider2, Provider<TaskRepository> provider3, Provider<BusinessCardMessageRepository> provider4, Provider<SyncLocalCallsUseCase> provider5, Provider<SimCardManager> provider6) {
        this.cacheProvider = provider;
        this.repositoryProvider = provider2;
        this.sessionProvider = provider3;
        this.analyticsProvider = provider4;
        this.settingsProvider = provider5;
        this.clientProvider = provider6;
    }

    /**
     * The order is workspace, calls, tasks, messages, sync, SIM, matching newInstance. All six
     * types differ, so a swap fails to compile rather than miswiring.
     */
    @Override
    public CallPagingSource get() {
        return newInstance(this.cacheProvider.get(), this.repositoryProvider.get(), this.sessionProvider.get(), this.analyticsProvider.get(), this.settingsProvider.get(), this.clientProvider.get());
    }

    /**
     * Returns a new factory on each call, with the arguments in constructor order.
     */
    public static PresenterFactory create(Provider<WorkspacePreferences> provider, Provider<CallDao> provider2, Provider<TaskRepository> provider3, Provider<BusinessCardMessageRepository> provider4, Provider<SyncLocalCallsUseCase> provider5, Provider<SimCardManager> provider6) {
        return new PresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Passes the values through unchanged, and no null check happens here.
     */
    public static CallPagingSource newInstance(WorkspacePreferences workspaceManager, CallDao callRepository, TaskRepository taskRepository, BusinessCardMessageRepository businessCardMessagesRepository, SyncLocalCallsUseCase syncUseCase, SimCardManager simCardManager) {
        return new CallPagingSource(workspaceManager, callRepository, taskRepository, businessCardMessagesRepository, syncUseCase, simCardManager);
    }
}
