/*
 * Supplies a PersonalNoteDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * providePersonalNoteDao. The constructor and create only keep the two references.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.contactnote.PersonalNoteDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePersonalNoteDaoFactory
    implements Factory<PersonalNoteDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvidePersonalNoteDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvidePersonalNoteDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvidePersonalNoteDaoFactory(module, databaseProvider);
  }

  public static PersonalNoteDao providePersonalNoteDao(DatabaseModule module, AppDatabase database) {
    // A null from the module makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providePersonalNoteDao(database));
  }

  @Override
  public PersonalNoteDao get() {
    // The database is resolved on every call, and no DAO is stored.
    return providePersonalNoteDao(module, databaseProvider.get());
  }
}
