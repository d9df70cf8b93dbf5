package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import selectedphone.SelectedPhoneDao;

/**
 * Supplies SelectedPhoneDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class DaoFactory2
    implements Factory<SelectedPhoneDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory2(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory2 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory2(module, databaseProvider);
  }

  public static SelectedPhoneDao provideDao2(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideSelectedPhoneDao(database));
  }

  /**
   * Each call resolves the database provider again. This class stores no DAO, so reuse depends on
   * the provider and module.
   */
  @Override
  public SelectedPhoneDao get() {
    return provideDao2(module, databaseProvider.get());
  }
}
