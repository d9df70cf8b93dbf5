/*
 * Supplies a WorkspaceDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideWorkspaceDao. The constructor and create only store the module and the provider for later
 * get calls.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import workspace.WorkspaceDao;

public final class ProvideWorkspaceDaoFactory
    implements Factory<WorkspaceDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideWorkspaceDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideWorkspaceDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideWorkspaceDaoFactory(module, databaseProvider);
  }

  public static WorkspaceDao provideWorkspaceDao(DatabaseModule module, AppDatabase database) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideWorkspaceDao(database));
  }

  @Override
  public WorkspaceDao get() {
    // Resolves the database and asks the module again on every call, with no caching.
    return provideWorkspaceDao(module, databaseProvider.get());
  }
}
