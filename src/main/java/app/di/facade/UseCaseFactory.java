/*
 * Dagger factory for BlockListViewModel. It keeps three providers from construction. Each get()
 * call fetches one value from each provider, in order, and passes them to newInstance, which calls
 * the view model constructor. Nothing is cached here, so every call yields a new view model.
 */
package app.di.facade;

import app.contacts.copy.ContactAggregator;
import app.workspace2.WorkspacePreferences;

import contact2.ContactRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseFactory implements Factory<BlockListViewModel> {
    private final Provider<ContactRepositoryImpl> repositoryProvider;
    /**
     * Supplies the ContactAggregator, the view model's second constructor argument.
     */
    private final Provider<ContactAggregator> preferencesProvider;
    /**
     * Supplies the WorkspacePreferences, the view model's third constructor argument.
     */
    private final Provider<WorkspacePreferences> analyticsProvider;

    public UseCaseFactory(Provider<ContactRepositoryImpl> provider, Provider<ContactAggregator> provider2, Provider<WorkspacePreferences> provider3) {
        this.repositoryProvider = provider;
        this.preferencesProvider = provider2;
        this.analyticsProvider = provider3;
    }

    public static UseCaseFactory create(Provider<ContactRepositoryImpl> provider, Provider<ContactAggregator> provider2, Provider<WorkspacePreferences> provider3) {
        return new UseCaseFactory(provider, provider2, provider3);
    }

    public static BlockListViewModel newInstance(ContactRepositoryImpl contactRepositoryImpl, ContactAggregator contactAggregator, WorkspacePreferences workspacePreferences) {
        return new BlockListViewModel(contactRepositoryImpl, contactAggregator, workspacePreferences);
    }

    @Override
    public BlockListViewModel get() {
        return newInstance(this.repositoryProvider.get(), this.preferencesProvider.get(), this.analyticsProvider.get());
    }
}
