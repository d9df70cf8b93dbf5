/*
 * Supplies a CustomFieldValueDao by passing an AppDatabase from databaseProvider to
 * DatabaseModule's provideCustomFieldValueDao. Nothing is resolved when the factory is built; both
 * references are only stored.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.customfield.data.CustomFieldValueDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCustomFieldValueDaoFactory
    implements Factory<CustomFieldValueDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideCustomFieldValueDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideCustomFieldValueDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideCustomFieldValueDaoFactory(module, databaseProvider);
  }

  public static CustomFieldValueDao provideCustomFieldValueDao(DatabaseModule module, AppDatabase database) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideCustomFieldValueDao(database));
  }

  @Override
  public CustomFieldValueDao get() {
    // Resolves the database and asks the module again on every call, with no caching here.
    return provideCustomFieldValueDao(module, databaseProvider.get());
  }
}
