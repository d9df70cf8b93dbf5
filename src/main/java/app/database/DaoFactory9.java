package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.businesscard3.BusinessCardDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies BusinessCardDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class DaoFactory9
    implements Factory<BusinessCardDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory9(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory9 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory9(module, databaseProvider);
  }

  public static BusinessCardDao provideDao9(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideBusinessCardDao(database));
  }

  /**
   * Every call resolves the database provider again, and no result is kept, so the module decides
   * whether instances repeat.
   */
  @Override
  public BusinessCardDao get() {
    return provideDao9(module, databaseProvider.get());
  }
}
