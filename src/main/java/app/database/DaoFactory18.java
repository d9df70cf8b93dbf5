package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.contactnote.ContactNoteDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ContactNoteDao through DatabaseModule, using the AppDatabase that the provider returns.
 */
public final class DaoFactory18
    implements Factory<ContactNoteDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory18(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory18 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory18(module, databaseProvider);
  }

  public static ContactNoteDao provideDao18(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideTagBoardDao(database));
  }

  /**
   * Every call resolves the database provider again. No DAO is held, so sharing depends on the
   * provider and module.
   */
  @Override
  public ContactNoteDao get() {
    return provideDao18(module, databaseProvider.get());
  }
}
