/*
 * Builds a ContactExportAction from seven dependencies: context, contact API, workspace
 * preferences, user storage, the contacts export use case, a CacheStore source and an analytics
 * tracker. get() resolves six providers at call time but hands over the CacheStore provider
 * itself, matching newInstance's Provider<CacheStore> parameter, so the action receives the means
 * to obtain CacheStore values rather than one value fixed at construction. Each get() builds a new
 * action.
 */
package app.storage.di;

import android.content.Context;
import app.context.di.UserStorage;
import app.contacts.remote.ContactApi;
import app.workspace2.WorkspacePreferences;
import analytics.AnalyticsTracker;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AppDatabaseFactory implements Factory<ContactExportAction> {
    private final Provider<Context> contextProvider;

    private final Provider<ContactApi> configProvider;

    private final Provider<WorkspacePreferences> clockProvider;

    private final Provider<UserStorage> serverProvider;

    private final Provider<ContactsExportUseCase> repositoryProvider;

    /**
     * Kept as a provider and passed through unresolved; calling get() on it in get() would not
     * match newInstance's signature.
     */
    private final Provider<CacheStore> storeProvider;

    private final Provider<AnalyticsTracker> prefsProvider;

    /**
     * Field names such as clockProvider and serverProvider do not describe their types; wiring
     * follows parameter position, so keep the same order across the constructor, create, get and
     * newInstance.
     */
    public AppDatabaseFactory(Provider<Context> contextProvider, Provider<ContactApi> configProvider, Provider<WorkspacePreferences> clockProvider, Provider<UserStorage> serverProvider, Provider<ContactsExportUseCase> repositoryProvider, Provider<CacheStore> storeProvider, Provider<AnalyticsTracker> prefsProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
        this.serverProvider = serverProvider;
        this.repositoryProvider = repositoryProvider;
        this.storeProvider = storeProvider;
        this.prefsProvider = prefsProvider;
    }

    public static AppDatabaseFactory create(Provider<Context> contextProvider, Provider<ContactApi> configProvider, Provider<WorkspacePreferences> clockProvider, Provider<UserStorage> serverProvider, Provider<ContactsExportUseCase> repositoryProvider, Provider<CacheStore> storeProvider, Provider<AnalyticsTracker> prefsProvider) {
        return new AppDatabaseFactory(contextProvider, configProvider, clockProvider, serverProvider, repositoryProvider, storeProvider, prefsProvider);
    }

    @Override
    public ContactExportAction get() {
        return newInstance(this.contextProvider.get(), this.configProvider.get(), this.clockProvider.get(), this.serverProvider.get(), this.repositoryProvider.get(), this.storeProvider, this.prefsProvider.get());
    }

    public static ContactExportAction newInstance(Context context, ContactApi config, WorkspacePreferences clock, UserStorage server, ContactsExportUseCase repository, Provider<CacheStore> store, AnalyticsTracker prefs) {
        return new ContactExportAction(context, config, clock, server, repository, store, prefs);
    }
}
