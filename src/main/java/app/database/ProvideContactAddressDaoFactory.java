/*
 * Supplies a ContactAddressDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideAddressDao. The static method keeps the module's method name and not the DAO type's, so
 * search for provideAddressDao when tracing callers.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.calls.address.ContactAddressDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContactAddressDaoFactory
    implements Factory<ContactAddressDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideContactAddressDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideContactAddressDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideContactAddressDaoFactory(module, databaseProvider);
  }

  public static ContactAddressDao provideAddressDao(DatabaseModule module, AppDatabase database) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideAddressDao(database));
  }

  @Override
  public ContactAddressDao get() {
    return provideAddressDao(module, databaseProvider.get());
  }
}
