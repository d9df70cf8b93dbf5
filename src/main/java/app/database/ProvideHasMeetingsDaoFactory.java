/*
 * Supplies a HasMeetingsDao by resolving an AppDatabase from databaseProvider and passing it to
 * DatabaseModule's provideHasMeetingsDao. The static method does the work, so callers holding a
 * module and a database can call it directly. The constructor and create just store both
 * references.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.contacts.meetings.HasMeetingsDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHasMeetingsDaoFactory
    implements Factory<HasMeetingsDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideHasMeetingsDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideHasMeetingsDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideHasMeetingsDaoFactory(module, databaseProvider);
  }

  public static HasMeetingsDao provideHasMeetingsDao(DatabaseModule module, AppDatabase database) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideHasMeetingsDao(database));
  }

  /**
   * Resolves the database provider on each call and calls provideHasMeetingsDao again. This factory stores
   * no DAO, so reuse is decided elsewhere.
   */
  @Override
  public HasMeetingsDao get() {
    return provideHasMeetingsDao(module, databaseProvider.get());
  }
}
