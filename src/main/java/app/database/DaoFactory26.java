package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.missedcall.data.MissedCallDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies MissedCallDao through DatabaseModule, using the AppDatabase that the provider returns.
 */
public final class DaoFactory26
    implements Factory<MissedCallDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory26(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory26 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory26(module, databaseProvider);
  }

  public static MissedCallDao provideDao26(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideMissedCallDao(database));
  }

  /**
   * Each call resolves the database provider again. Nothing is cached here, so instance reuse
   * depends on the provider and module.
   */
  @Override
  public MissedCallDao get() {
    return provideDao26(module, databaseProvider.get());
  }
}
