/*
 * Supplies a CallDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideCallDao. The constructor and create only store the module and the provider, and the
 * database is first resolved inside get.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.calls.dao.CallDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCallDaoFactory
    implements Factory<CallDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideCallDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideCallDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideCallDaoFactory(module, databaseProvider);
  }

  public static CallDao provideCallDao(DatabaseModule module, AppDatabase database) {
    // Throws NullPointerException via checkNotNullFromProvides if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideCallDao(database));
  }

  @Override
  public CallDao get() {
    return provideCallDao(module, databaseProvider.get());
  }
}
