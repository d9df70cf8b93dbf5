/*
 * Supplies a SelectedPhoneDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideSelectedPhoneDao. The constructor and create only store the module and the provider.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import selectedphone.SelectedPhoneDao;

public final class ProvideSelectedPhoneDaoFactory
    implements Factory<SelectedPhoneDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideSelectedPhoneDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideSelectedPhoneDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideSelectedPhoneDaoFactory(module, databaseProvider);
  }

  public static SelectedPhoneDao provideSelectedPhoneDao(DatabaseModule module, AppDatabase database) {
    // A null result from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSelectedPhoneDao(database));
  }

  @Override
  public SelectedPhoneDao get() {
    // Resolves the database anew on every call and asks the module again, with nothing cached.
    return provideSelectedPhoneDao(module, databaseProvider.get());
  }
}
