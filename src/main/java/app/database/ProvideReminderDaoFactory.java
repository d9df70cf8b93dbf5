/*
 * Supplies a ReminderDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideReminderDao. The static method takes the module and the database as arguments, so it can
 * be used without this factory. The constructor and create resolve nothing; they only store the
 * two references.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.reminder.dao.ReminderDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideReminderDaoFactory
    implements Factory<ReminderDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideReminderDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideReminderDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideReminderDaoFactory(module, databaseProvider);
  }

  public static ReminderDao provideReminderDao(DatabaseModule module, AppDatabase database) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null and
    // otherwise returns the DAO unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideReminderDao(database));
  }

  /**
   * Nothing is cached here. Each call resolves the database provider again and returns what
   * provideReminderDao produces.
   */
  @Override
  public ReminderDao get() {
    return provideReminderDao(module, databaseProvider.get());
  }
}
