package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.contactnote.PersonalNoteDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PersonalNoteDao by asking DatabaseModule for it, using the AppDatabase that the
 * provider returns.
 */
public final class DaoFactory0
    implements Factory<PersonalNoteDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory0(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory0 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory0(module, databaseProvider);
  }

  public static PersonalNoteDao provideDao0(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.providePersonalNoteDao(database));
  }

  /**
   * Resolves the database provider on every call and keeps nothing, so any caching must come from
   * the provider or module.
   */
  @Override
  public PersonalNoteDao get() {
    return provideDao0(module, databaseProvider.get());
  }
}
