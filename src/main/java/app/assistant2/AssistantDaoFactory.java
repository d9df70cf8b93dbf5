/*
 * Builds a DisableCallerRepository from a DisableCallerDao and an AppDatabase, each pulled from
 * its own provider.
 */
package app.assistant2;

import ai.sync.calls.calls.data.AppDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AssistantDaoFactory implements Factory<DisableCallerRepository> {
    private final Provider<DisableCallerDao> daoProvider;

    private final Provider<AppDatabase> databaseProvider;

    /**
     * Argument order is dao, then database; the parameter named application feeds the AppDatabase
     * provider.
     */
    public AssistantDaoFactory(Provider<DisableCallerDao> dao, Provider<AppDatabase> application) {
        this.daoProvider = dao;
        this.databaseProvider = application;
    }

    public static AssistantDaoFactory of(Provider<DisableCallerDao> dao, Provider<AppDatabase> application) {
        return new AssistantDaoFactory(dao, application);
    }

    public static DisableCallerRepository newInstance(DisableCallerDao dao, AppDatabase appDatabase) {
        return new DisableCallerRepository(dao, appDatabase);
    }

    @Override
    public DisableCallerRepository get() {
        // Both providers are queried on every call, and newInstance constructs a new repository
        // each time.
        return newInstance(this.daoProvider.get(), this.databaseProvider.get());
    }
}
