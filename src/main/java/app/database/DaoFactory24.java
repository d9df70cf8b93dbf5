package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.enrichment.EnrichmentDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies EnrichmentDao through DatabaseModule, using the AppDatabase that the provider returns.
 */
public final class DaoFactory24
    implements Factory<EnrichmentDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory24(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory24 create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoFactory24(module, databaseProvider);
  }

  public static EnrichmentDao provideDao24(DatabaseModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideEnrichmentDao(database));
  }

  /**
   * Every call resolves the database provider again and keeps nothing, so whether one DAO is
   * shared is up to the module.
   */
  @Override
  public EnrichmentDao get() {
    return provideDao24(module, databaseProvider.get());
  }
}
