package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import workspace.TokenDao;

/**
 * Supplies TokenDao through DatabaseModule, using the AppDatabase that the provider returns.
 */
public final class DaoFactory6
    implements Factory<TokenDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory6(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory6 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory6(module, databaseProvider);
  }

  public static TokenDao provideDao6(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideTokenDao(database));
  }

  /**
   * Each call resolves the database provider again. Nothing is cached, so reuse depends on the
   * provider and module.
   */
  @Override
  public TokenDao get() {
    return provideDao6(module, databaseProvider.get());
  }
}
