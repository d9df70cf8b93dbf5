package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.collab.talvimex2.CollabTagBoardColumnDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CollabTagBoardColumnDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class DaoFactory12
    implements Factory<CollabTagBoardColumnDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory12(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory12 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory12(module, databaseProvider);
  }

  public static CollabTagBoardColumnDao provideDao12(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideCollabTalviMexColumnDao(database));
  }

  /**
   * Each call resolves the database provider and calls provideDao12 again. No DAO is kept, so
   * reuse depends on the provider and module.
   */
  @Override
  public CollabTagBoardColumnDao get() {
    return provideDao12(module, databaseProvider.get());
  }
}
