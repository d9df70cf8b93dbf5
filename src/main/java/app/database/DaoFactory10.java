package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.businesscard3.BusinessCardMessageDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies BusinessCardMessageDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class DaoFactory10
    implements Factory<BusinessCardMessageDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory10(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory10 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory10(module, databaseProvider);
  }

  public static BusinessCardMessageDao provideDao10(DatabaseModule module,
      AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideBusinessCardMessageDao(database));
  }

  /**
   * Each call resolves the database provider and calls provideDao10 again. This class stores no
   * DAO, so reuse is decided elsewhere.
   */
  @Override
  public BusinessCardMessageDao get() {
    return provideDao10(module, databaseProvider.get());
  }
}
