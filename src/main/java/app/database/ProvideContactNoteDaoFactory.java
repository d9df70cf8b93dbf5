/*
 * Supplies a ContactNoteDao by passing an AppDatabase from databaseProvider to a DatabaseModule
 * method and returning its result. The constructor and create only store the two references.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.contactnote.ContactNoteDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContactNoteDaoFactory
    implements Factory<ContactNoteDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideContactNoteDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideContactNoteDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideContactNoteDaoFactory(module, databaseProvider);
  }

  public static ContactNoteDao provideContactNoteDao(DatabaseModule module, AppDatabase database) {
    // The module call is wrapped in checkNotNullFromProvides, which throws NullPointerException on
    // a null result.
    return Preconditions.checkNotNullFromProvides(module.provideTagBoardDao(database));
  }

  @Override
  public ContactNoteDao get() {
    // Each call resolves the database again, and no DAO is stored.
    return provideContactNoteDao(module, databaseProvider.get());
  }
}
