/*
 * Supplies a MissedCallDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideMissedCallDao. Building the factory resolves nothing; both references are only stored.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.missedcall.data.MissedCallDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMissedCallDaoFactory
    implements Factory<MissedCallDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideMissedCallDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideMissedCallDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideMissedCallDaoFactory(module, databaseProvider);
  }

  public static MissedCallDao provideMissedCallDao(DatabaseModule module, AppDatabase database) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideMissedCallDao(database));
  }

  @Override
  public MissedCallDao get() {
    // The database is resolved again on every call, and this factory caches nothing.
    return provideMissedCallDao(module, databaseProvider.get());
  }
}
