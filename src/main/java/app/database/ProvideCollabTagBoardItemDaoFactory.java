/*
 * Dagger factory for the CollabTagBoardItemDao binding. get() resolves the AppDatabase from its
 * provider and passes it, with the module, to the static provideCollabTagBoardItemDao. That method
 * calls the module's provides method and returns its result.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.collab.talvimex2.CollabTagBoardItemDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCollabTagBoardItemDaoFactory
    implements Factory<CollabTagBoardItemDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideCollabTagBoardItemDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideCollabTagBoardItemDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideCollabTagBoardItemDaoFactory(module, databaseProvider);
  }

  /**
   * Throws a NullPointerException when the module's method returns null, because this binding is
   * declared non-null.
   */
  public static CollabTagBoardItemDao provideCollabTagBoardItemDao(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideCollabTagBoardItemDao(database));
  }

  /**
   * Resolves the database provider on each call and calls provideCollabTagBoardItemDao again. This factory keeps
   * no DAO between calls.
   */
  @Override
  public CollabTagBoardItemDao get() {
    return provideCollabTagBoardItemDao(module, databaseProvider.get());
  }
}
