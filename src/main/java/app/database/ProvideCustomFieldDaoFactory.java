package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.customfield.data.CustomFieldDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CustomFieldDao through DatabaseModule, using the AppDatabase that the provider returns.
 */
public final class ProvideCustomFieldDaoFactory
    implements Factory<CustomFieldDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideCustomFieldDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideCustomFieldDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideCustomFieldDaoFactory(module, databaseProvider);
  }

  public static CustomFieldDao provideCustomFieldDao(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideCustomFieldDao(database));
  }

  /**
   * Every call resolves the database provider and calls provideCustomFieldDao again. This factory holds no
   * DAO, so reuse depends on the provider and module.
   */
  @Override
  public CustomFieldDao get() {
    return provideCustomFieldDao(module, databaseProvider.get());
  }
}
