/*
 * Supplies a BusinessCardDao. get takes an AppDatabase from databaseProvider and hands it,
 * together with the stored DatabaseModule, to provideBusinessCardDao, which asks the module for
 * the DAO. The constructor and create only store these two references, so nothing is resolved
 * before get runs.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.businesscard3.BusinessCardDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBusinessCardDaoFactory
    implements Factory<BusinessCardDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideBusinessCardDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideBusinessCardDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideBusinessCardDaoFactory(module, databaseProvider);
  }

  public static BusinessCardDao provideBusinessCardDao(DatabaseModule module, AppDatabase database) {
    // A null from the module makes checkNotNullFromProvides throw NullPointerException; any other
    // result is returned as is.
    return Preconditions.checkNotNullFromProvides(module.provideBusinessCardDao(database));
  }

  @Override
  public BusinessCardDao get() {
    return provideBusinessCardDao(module, databaseProvider.get());
  }
}
