package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.contacts.disable.DisabledLookupKeyDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DisabledLookupKeyDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class DaoFactory23
    implements Factory<DisabledLookupKeyDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory23(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory23 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory23(module, databaseProvider);
  }

  public static DisabledLookupKeyDao provideDao23(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideDisabledLookupKeyDao(database));
  }

  /**
   * Each call resolves the database provider and calls provideDao23 again. Nothing is stored here
   * between calls.
   */
  @Override
  public DisabledLookupKeyDao get() {
    return provideDao23(module, databaseProvider.get());
  }
}
