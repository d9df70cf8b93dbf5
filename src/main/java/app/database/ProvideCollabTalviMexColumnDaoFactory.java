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
public final class ProvideCollabTalviMexColumnDaoFactory
    implements Factory<CollabTagBoardColumnDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideCollabTalviMexColumnDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideCollabTalviMexColumnDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideCollabTalviMexColumnDaoFactory(module, databaseProvider);
  }

  public static CollabTagBoardColumnDao provideCollabTalviMexColumnDao(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideCollabTalviMexColumnDao(database));
  }

  /**
   * Each call resolves the database provider and calls provideCollabTalviMexColumnDao again. No DAO is kept, so
   * reuse depends on the provider and module.
   */
  @Override
  public CollabTagBoardColumnDao get() {
    return provideCollabTalviMexColumnDao(module, databaseProvider.get());
  }
}
