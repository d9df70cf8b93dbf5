package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.reminder.dao.ReminderDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ReminderDao through DatabaseModule, using the AppDatabase that the provider returns.
 */
public final class DaoFactory1
    implements Factory<ReminderDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory1(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory1 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory1(module, databaseProvider);
  }

  public static ReminderDao provideDao1(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideReminderDao(database));
  }

  /**
   * Nothing is cached here. Each call resolves the database provider again and returns what
   * provideDao1 produces.
   */
  @Override
  public ReminderDao get() {
    return provideDao1(module, databaseProvider.get());
  }
}
