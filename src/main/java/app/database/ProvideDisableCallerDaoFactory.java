/*
 * Supplies a DisableCallerDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideDisableCallerDao. This DAO type is distinct from DisabledCallerDao and comes from another
 * package, so check the import before wiring either one.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.assistant2.DisableCallerDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDisableCallerDaoFactory
    implements Factory<DisableCallerDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideDisableCallerDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideDisableCallerDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideDisableCallerDaoFactory(module, databaseProvider);
  }

  public static DisableCallerDao provideDisableCallerDao(DatabaseModule module, AppDatabase database) {
    // A null result from the module makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideDisableCallerDao(database));
  }

  @Override
  public DisableCallerDao get() {
    return provideDisableCallerDao(module, databaseProvider.get());
  }
}
