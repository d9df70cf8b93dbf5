/*
 * Turns an AppDatabase from databaseProvider into a BusinessCardMessageDao by calling the
 * DatabaseModule method of the same name. The static provideBusinessCardMessageDao holds the real
 * work, so a caller that already has a database can use it without building this factory.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.businesscard3.BusinessCardMessageDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBusinessCardMessageDaoFactory
    implements Factory<BusinessCardMessageDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideBusinessCardMessageDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Static equivalent of the constructor; it only stores the two references.
   */
  public static ProvideBusinessCardMessageDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideBusinessCardMessageDaoFactory(module, databaseProvider);
  }

  public static BusinessCardMessageDao provideBusinessCardMessageDao(DatabaseModule module,
      AppDatabase database) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException
    // instead of passing null on to callers.
    return Preconditions.checkNotNullFromProvides(module.provideBusinessCardMessageDao(database));
  }

  /**
   * Each call resolves the database provider and calls provideBusinessCardMessageDao again. This class stores no
   * DAO, so reuse is decided elsewhere.
   */
  @Override
  public BusinessCardMessageDao get() {
    return provideBusinessCardMessageDao(module, databaseProvider.get());
  }
}
