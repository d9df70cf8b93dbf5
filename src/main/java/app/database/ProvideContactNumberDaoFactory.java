/*
 * Supplies a ContactNumberDao by resolving an AppDatabase from databaseProvider and asking
 * DatabaseModule's provideContactNumberDao for the DAO. The static method holds the logic, so code
 * with a module and a database in hand can call it without an instance of this class.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.contacts.dao.ContactNumberDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContactNumberDaoFactory
    implements Factory<ContactNumberDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideContactNumberDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideContactNumberDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideContactNumberDaoFactory(module, databaseProvider);
  }

  public static ContactNumberDao provideContactNumberDao(DatabaseModule module, AppDatabase database) {
    // A null from the module becomes a NullPointerException via checkNotNullFromProvides, so no
    // null reaches whoever called get.
    return Preconditions.checkNotNullFromProvides(module.provideContactNumberDao(database));
  }

  /**
   * Resolves the database provider on each call and calls provideContactNumberDao again. No DAO is stored
   * between calls, so reuse is decided elsewhere.
   */
  @Override
  public ContactNumberDao get() {
    return provideContactNumberDao(module, databaseProvider.get());
  }
}
