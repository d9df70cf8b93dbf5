/*
 * Supplies a CollabTagBoardDao by handing an AppDatabase from databaseProvider to DatabaseModule's
 * provideCollabTagBoardDao. Only the module and the provider are stored.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.collab.talvimex2.CollabTagBoardDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCollabTagBoardDaoFactory
    implements Factory<CollabTagBoardDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideCollabTagBoardDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideCollabTagBoardDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideCollabTagBoardDaoFactory(module, databaseProvider);
  }

  public static CollabTagBoardDao provideCollabTagBoardDao(DatabaseModule module, AppDatabase database) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideCollabTagBoardDao(database));
  }

  @Override
  public CollabTagBoardDao get() {
    // The database is resolved anew on every call, and this factory caches nothing.
    return provideCollabTagBoardDao(module, databaseProvider.get());
  }
}
