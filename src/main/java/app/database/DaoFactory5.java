package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.assistant2.DisableCallerDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DisableCallerDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class DaoFactory5
    implements Factory<DisableCallerDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory5(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory5 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory5(module, databaseProvider);
  }

  public static DisableCallerDao provideDao5(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideDisableCallerDao(database));
  }

  /**
   * Resolves the database provider on each call and holds no DAO, so repeated calls share an
   * instance only if the module returns one.
   */
  @Override
  public DisableCallerDao get() {
    return provideDao5(module, databaseProvider.get());
  }
}
