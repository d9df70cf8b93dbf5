/*
 * Supplies a ContactUrlDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideContactUrlDao. The constructor and create only store the module and the provider.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.contacts.room.ContactUrlDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContactUrlDaoFactory
    implements Factory<ContactUrlDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideContactUrlDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideContactUrlDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideContactUrlDaoFactory(module, databaseProvider);
  }

  public static ContactUrlDao provideContactUrlDao(DatabaseModule module, AppDatabase database) {
    // Throws NullPointerException via checkNotNullFromProvides if the module hands back null.
    return Preconditions.checkNotNullFromProvides(module.provideContactUrlDao(database));
  }

  @Override
  public ContactUrlDao get() {
    // The database is resolved anew on every call, and nothing is cached.
    return provideContactUrlDao(module, databaseProvider.get());
  }
}
