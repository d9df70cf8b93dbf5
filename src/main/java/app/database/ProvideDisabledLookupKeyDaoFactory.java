/*
 * Supplies a DisabledLookupKeyDao. get obtains an AppDatabase from databaseProvider, and the
 * static provideDisabledLookupKeyDao asks the DatabaseModule for the DAO on that database. The
 * static method takes both inputs as arguments, so it works without an instance, and the
 * constructor and create only store the two references.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.contacts.disable.DisabledLookupKeyDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDisabledLookupKeyDaoFactory
    implements Factory<DisabledLookupKeyDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideDisabledLookupKeyDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideDisabledLookupKeyDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideDisabledLookupKeyDaoFactory(module, databaseProvider);
  }

  public static DisabledLookupKeyDao provideDisabledLookupKeyDao(DatabaseModule module, AppDatabase database) {
    // A null from the module is turned into a NullPointerException by checkNotNullFromProvides, so
    // callers never get a null DAO.
    return Preconditions.checkNotNullFromProvides(module.provideDisabledLookupKeyDao(database));
  }

  /**
   * Each call resolves the database provider and calls provideDisabledLookupKeyDao again. Nothing is stored here
   * between calls.
   */
  @Override
  public DisabledLookupKeyDao get() {
    return provideDisabledLookupKeyDao(module, databaseProvider.get());
  }
}
