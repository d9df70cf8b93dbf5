package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.calls.address.ContactAddressDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ContactAddressDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class DaoFactory15
    implements Factory<ContactAddressDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory15(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory15 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory15(module, databaseProvider);
  }

  public static ContactAddressDao provideDao15(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideAddressDao(database));
  }

  /**
   * Each call resolves the database provider again. Nothing is cached here, so sharing one DAO
   * depends on the provider and module.
   */
  @Override
  public ContactAddressDao get() {
    return provideDao15(module, databaseProvider.get());
  }
}
