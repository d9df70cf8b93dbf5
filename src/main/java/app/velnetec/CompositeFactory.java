/*
 * Builds a VelneTecDeps from the workspace state, a VelneTecApi and user storage. Each get() reads
 * all three providers and passes the values through newInstance to a new VelneTecDeps.
 */
package app.velnetec;

import app.context.di.UserStorage;

import app.workspace2.WorkspaceState;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CompositeFactory implements Factory<VelneTecDeps> {
    /**
     * configProvider holds the WorkspaceState, repoProvider the API and clientProvider the
     * UserStorage. The constructor takes them in that order.
     */
    private final Provider<UserStorage> clientProvider;
    private final Provider<WorkspaceState> configProvider;
    private final Provider<VelneTecApi> repoProvider;

    public CompositeFactory(Provider<WorkspaceState> provider, Provider<VelneTecApi> provider2, Provider<UserStorage> provider3) {
        this.configProvider = provider;
        this.repoProvider = provider2;
        this.clientProvider = provider3;
    }

    /**
     * Values go in the order state, API, storage. Since all three types differ, a mixed-up order
     * would not compile.
     */
    @Override
    public VelneTecDeps get() {
        return newInstance(this.configProvider.get(), this.repoProvider.get(), this.clientProvider.get());
    }

    public static CompositeFactory create(Provider<WorkspaceState> provider, Provider<VelneTecApi> provider2, Provider<UserStorage> provider3) {
        return new CompositeFactory(provider, provider2, provider3);
    }

    public static VelneTecDeps newInstance(WorkspaceState workspaceState, VelneTecApi velneTecApi, UserStorage userStorage) {
        return new VelneTecDeps(workspaceState, velneTecApi, userStorage);
    }
}
