package app.assistant2;

import ai.sync.calls.calls.data.AppDatabase;

import bq.a_2;

import pp.d_2;

public final class AssistantDaoFactory implements d_2<DisableCallerRepository> {
    private final a_2<DisableCallerDao> daoProvider;

    private final a_2<AppDatabase> databaseProvider;

    /**
     * The parameter named application holds the AppDatabase provider.
     */
    public AssistantDaoFactory(a_2<DisableCallerDao> dao, a_2<AppDatabase> application) {
        this.daoProvider = dao;
        this.databaseProvider = application;
    }

    public static AssistantDaoFactory of(a_2<DisableCallerDao> dao, a_2<AppDatabase> application) {
        return new AssistantDaoFactory(dao, application);
    }

    public static DisableCallerRepository newInstance(DisableCallerDao dao, AppDatabase appDatabase) {
        return new DisableCallerRepository(dao, appDatabase);
    }

    @Override
    public DisableCallerRepository get() {
        // Builds a new DisableCallerRepository on every call.
        return newInstance(this.daoProvider.get(), this.databaseProvider.get());
    }
}
