package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.businesscard.dao.DisabledCallerDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DisabledCallerDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class DaoFactory7
    implements Factory<DisabledCallerDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory7(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory7 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory7(module, databaseProvider);
  }

  public static DisabledCallerDao provideDao7(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideDisabledCallerDao(database));
  }

  /**
   * Each call resolves the database provider and calls provideDao7 again. No DAO is stored on this
   * factory between calls.
   */
  @Override
  public DisabledCallerDao get() {
    return provideDao7(module, databaseProvider.get());
  }
}
