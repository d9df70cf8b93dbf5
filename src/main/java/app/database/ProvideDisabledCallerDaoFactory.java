/*
 * Supplies a DisabledCallerDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideDisabledCallerDao. The type is separate from DisableCallerDao, which another factory
 * provides, and only its own provide method produces it. The constructor and create only store the
 * module and the provider.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.businesscard.dao.DisabledCallerDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDisabledCallerDaoFactory
    implements Factory<DisabledCallerDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideDisabledCallerDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideDisabledCallerDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideDisabledCallerDaoFactory(module, databaseProvider);
  }

  public static DisabledCallerDao provideDisabledCallerDao(DatabaseModule module, AppDatabase database) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null; otherwise
    // the DAO is returned unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideDisabledCallerDao(database));
  }

  /**
   * Each call resolves the database provider and calls provideDisabledCallerDao again. No DAO is stored on this
   * factory between calls.
   */
  @Override
  public DisabledCallerDao get() {
    return provideDisabledCallerDao(module, databaseProvider.get());
  }
}
