/*
 * Supplies a TokenDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideTokenDao. Creating the factory resolves nothing; it only keeps the module and the
 * provider.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import workspace.TokenDao;

public final class ProvideTokenDaoFactory
    implements Factory<TokenDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideTokenDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideTokenDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideTokenDaoFactory(module, databaseProvider);
  }

  public static TokenDao provideTokenDao(DatabaseModule module, AppDatabase database) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideTokenDao(database));
  }

  @Override
  public TokenDao get() {
    // The database is resolved on every call, and no DAO is kept here.
    return provideTokenDao(module, databaseProvider.get());
  }
}
