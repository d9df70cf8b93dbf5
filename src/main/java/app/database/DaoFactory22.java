package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.customfield.data.CustomFieldValueDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CustomFieldValueDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class DaoFactory22
    implements Factory<CustomFieldValueDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory22(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory22 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory22(module, databaseProvider);
  }

  public static CustomFieldValueDao provideDao22(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideCustomFieldValueDao(database));
  }

  /**
   * Resolves the database provider on each call and keeps no DAO, so instance sharing depends on
   * the provider and module.
   */
  @Override
  public CustomFieldValueDao get() {
    return provideDao22(module, databaseProvider.get());
  }
}
