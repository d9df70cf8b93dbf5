/*
 * Supplies a NotificationDao. get resolves an AppDatabase from databaseProvider and passes it to
 * the static provideNotificationDao, which asks DatabaseModule for the DAO on that database. The
 * constructor and create only keep the module and the provider, so building this factory opens
 * nothing.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.notifications.dao.NotificationDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideNotificationDaoFactory
    implements Factory<NotificationDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideNotificationDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideNotificationDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideNotificationDaoFactory(module, databaseProvider);
  }

  public static NotificationDao provideNotificationDao(DatabaseModule module, AppDatabase database) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get
    // either returns a DAO or fails.
    return Preconditions.checkNotNullFromProvides(module.provideNotificationDao(database));
  }

  /**
   * Every call resolves the database provider and calls provideNotificationDao again. No DAO is held between
   * calls, so sharing is decided elsewhere.
   */
  @Override
  public NotificationDao get() {
    return provideNotificationDao(module, databaseProvider.get());
  }
}
