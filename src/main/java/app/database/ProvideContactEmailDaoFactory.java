/*
 * Supplies a ContactEmailDao. get obtains an AppDatabase from databaseProvider and passes it to
 * the static provideContactEmailDao, which asks the DatabaseModule for the DAO. The constructor
 * and create only keep the module and the provider for later calls.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.contact.email.ContactEmailDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContactEmailDaoFactory
    implements Factory<ContactEmailDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideContactEmailDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideContactEmailDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideContactEmailDaoFactory(module, databaseProvider);
  }

  public static ContactEmailDao provideContactEmailDao(DatabaseModule module, AppDatabase database) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException, so a
    // ContactEmailDao is returned or the call fails.
    return Preconditions.checkNotNullFromProvides(module.provideContactEmailDao(database));
  }

  /**
   * Each call resolves the database provider and calls provideContactEmailDao again. This factory stores
   * nothing, so reuse is decided elsewhere.
   */
  @Override
  public ContactEmailDao get() {
    return provideContactEmailDao(module, databaseProvider.get());
  }
}
