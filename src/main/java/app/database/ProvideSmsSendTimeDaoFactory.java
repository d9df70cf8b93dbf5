/*
 * Supplies a SmsSendTimeDao. get resolves an AppDatabase from databaseProvider, and the static
 * provideSmsSendTimeDao asks DatabaseModule for the DAO built on it. Code that already holds a
 * module and a database can call the static method directly. The constructor and create only store
 * both references.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.sms.data.SmsSendTimeDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSmsSendTimeDaoFactory
    implements Factory<SmsSendTimeDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideSmsSendTimeDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideSmsSendTimeDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideSmsSendTimeDaoFactory(module, databaseProvider);
  }

  public static SmsSendTimeDao provideSmsSendTimeDao(DatabaseModule module, AppDatabase database) {
    // checkNotNullFromProvides throws NullPointerException on a null result from the module.
    return Preconditions.checkNotNullFromProvides(module.provideSmsSendTimeDao(database));
  }

  /**
   * No DAO is kept here. Every call resolves the database provider and then passes the result
   * through provideSmsSendTimeDao.
   */
  @Override
  public SmsSendTimeDao get() {
    return provideSmsSendTimeDao(module, databaseProvider.get());
  }
}
