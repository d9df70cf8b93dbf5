/*
 * Supplies a ContactDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideContactDao. The constructor and create only keep the two references.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.contacts.dao.ContactDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContactDaoFactory
    implements Factory<ContactDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideContactDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideContactDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideContactDaoFactory(module, databaseProvider);
  }

  public static ContactDao provideContactDao(DatabaseModule module, AppDatabase database) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideContactDao(database));
  }

  @Override
  public ContactDao get() {
    // Resolves the database on each call and asks the module again, with nothing cached.
    return provideContactDao(module, databaseProvider.get());
  }
}
