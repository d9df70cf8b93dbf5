package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.collab.talvimex2.CollabTagBoardItemDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CollabTagBoardItemDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class ProvideCollabTalviMexItemDaoFactory
    implements Factory<CollabTagBoardItemDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideCollabTalviMexItemDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideCollabTalviMexItemDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideCollabTalviMexItemDaoFactory(module, databaseProvider);
  }

  public static CollabTagBoardItemDao provideCollabTalviMexItemDao(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideCollabTalviMexItemDao(database));
  }

  /**
   * Resolves the database provider on each call and calls provideCollabTalviMexItemDao again. This factory keeps
   * no DAO between calls.
   */
  @Override
  public CollabTagBoardItemDao get() {
    return provideCollabTalviMexItemDao(module, databaseProvider.get());
  }
}
