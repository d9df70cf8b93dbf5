package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.contact.email.ContactEmailDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ContactEmailDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class DaoFactory17
    implements Factory<ContactEmailDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory17(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory17 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory17(module, databaseProvider);
  }

  public static ContactEmailDao provideDao17(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideContactEmailDao(database));
  }

  /**
   * Each call resolves the database provider and calls provideDao17 again. This factory stores
   * nothing, so reuse is decided elsewhere.
   */
  @Override
  public ContactEmailDao get() {
    return provideDao17(module, databaseProvider.get());
  }
}
