/*
 * Supplies a CollabTagBoardColumnDao through a two-step path: get resolves an AppDatabase, and the
 * static provideCollabTagBoardColumnDao asks the DatabaseModule for the DAO built on that
 * database. Because the static method takes both inputs as arguments, callers holding a module and
 * a database can use it directly.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.collab.talvimex2.CollabTagBoardColumnDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCollabTagBoardColumnDaoFactory
    implements Factory<CollabTagBoardColumnDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideCollabTagBoardColumnDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideCollabTagBoardColumnDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideCollabTagBoardColumnDaoFactory(module, databaseProvider);
  }

  public static CollabTagBoardColumnDao provideCollabTagBoardColumnDao(DatabaseModule module, AppDatabase database) {
    // A null returned by the module is rejected with a NullPointerException from
    // checkNotNullFromProvides, so callers of get or of this method never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideCollabTagBoardColumnDao(database));
  }

  /**
   * Each call resolves the database provider and calls provideCollabTagBoardColumnDao again. No DAO is kept, so
   * reuse depends on the provider and module.
   */
  @Override
  public CollabTagBoardColumnDao get() {
    return provideCollabTagBoardColumnDao(module, databaseProvider.get());
  }
}
