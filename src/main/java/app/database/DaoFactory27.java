package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.notifications.dao.NotificationDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies NotificationDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class DaoFactory27
    implements Factory<NotificationDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory27(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory27 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory27(module, databaseProvider);
  }

  public static NotificationDao provideDao27(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideNotificationDao(database));
  }

  /**
   * Every call resolves the database provider and calls provideDao27 again. No DAO is held between
   * calls, so sharing is decided elsewhere.
   */
  @Override
  public NotificationDao get() {
    return provideDao27(module, databaseProvider.get());
  }
}
