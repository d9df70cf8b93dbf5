/*
 * Builds a WorkspaceStorageRepository from a WorkspaceRepository, WorkspacePreferences and a
 * WorkspaceUseCase. The constructor only keeps the three providers; get() resolves them in field
 * order (state, then settings, then workspace), and newInstance constructs a new repository from
 * the values on every call. WorkspacePreferences is the same type that MainActivityInjector stores
 * into MainActivity.profileStore, so whether both share one instance depends on the provider
 * wiring.
 */
package app.sync.storage;

import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase;

import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

import workspace.WorkspaceRepository;

public final class WorkspaceViewModelFactory implements Factory<WorkspaceStorageRepository> {
    private final Provider<WorkspaceRepository> stateProvider;
    private final Provider<WorkspacePreferences> settingsProvider;
    private final Provider<WorkspaceUseCase> workspaceProvider;

    public WorkspaceViewModelFactory(Provider<WorkspaceRepository> stateProvider, Provider<WorkspacePreferences> settingsProvider, Provider<WorkspaceUseCase> workspaceProvider) {
        this.stateProvider = stateProvider;
        this.settingsProvider = settingsProvider;
        this.workspaceProvider = workspaceProvider;
    }

    public static WorkspaceViewModelFactory create(Provider<WorkspaceRepository> stateProvider, Provider<WorkspacePreferences> settingsProvider, Provider<WorkspaceUseCase> workspaceProvider) {
        return new WorkspaceViewModelFactory(stateProvider, settingsProvider, workspaceProvider);
    }

    /**
     * Usable directly with resolved values; the argument order matches the repository constructor.
     */
    public static WorkspaceStorageRepository newInstance(WorkspaceRepository state, WorkspacePreferences settings, WorkspaceUseCase workspace) {
        return new WorkspaceStorageRepository(state, settings, workspace);
    }

    @Override
    public WorkspaceStorageRepository get() {
        return newInstance(stateProvider.get(), settingsProvider.get(), workspaceProvider.get());
    }
}
