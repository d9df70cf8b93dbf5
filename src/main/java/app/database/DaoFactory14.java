package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.collab.talvimex2.CollabTalviMexItemDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CollabTalviMexItemDao through DatabaseModule, using the AppDatabase that the provider
 * returns.
 */
public final class DaoFactory14
    implements Factory<CollabTalviMexItemDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory14(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory14 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory14(module, databaseProvider);
  }

  public static CollabTalviMexItemDao provideDao14(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideNoteDao(database));
  }

  /**
   * Resolves the database provider on each call and calls provideDao14 again. This factory keeps
   * no DAO between calls.
   */
  @Override
  public CollabTalviMexItemDao get() {
    return provideDao14(module, databaseProvider.get());
  }
}
