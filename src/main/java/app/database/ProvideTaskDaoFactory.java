/*
 * Supplies a TaskDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideTaskDao. The constructor and create only store both references.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.task.model.TaskDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTaskDaoFactory
    implements Factory<TaskDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideTaskDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideTaskDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideTaskDaoFactory(module, databaseProvider);
  }

  public static TaskDao provideTaskDao(DatabaseModule module, AppDatabase database) {
    // Throws NullPointerException via checkNotNullFromProvides if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideTaskDao(database));
  }

  @Override
  public TaskDao get() {
    // Each call resolves the database again, and nothing is cached.
    return provideTaskDao(module, databaseProvider.get());
  }
}
