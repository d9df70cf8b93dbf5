package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.customfield.data.CustomFieldDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CustomFieldDao through DatabaseModule, using the AppDatabase that the provider returns.
 */
public final class DaoFactory21
    implements Factory<CustomFieldDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory21(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory21 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory21(module, databaseProvider);
  }

  public static CustomFieldDao provideDao21(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideCustomFieldDao(database));
  }

  /**
   * Every call resolves the database provider and calls provideDao21 again. This factory holds no
   * DAO, so reuse depends on the provider and module.
   */
  @Override
  public CustomFieldDao get() {
    return provideDao21(module, databaseProvider.get());
  }
}
