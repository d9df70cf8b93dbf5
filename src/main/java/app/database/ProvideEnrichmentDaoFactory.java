/*
 * Supplies an EnrichmentDao by passing an AppDatabase from databaseProvider to DatabaseModule's
 * provideEnrichmentDao. The constructor and create only store the module and the provider.
 */
package app.database;

import ai.sync.calls.calls.data.AppDatabase;
import app.enrichment.EnrichmentDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEnrichmentDaoFactory
    implements Factory<EnrichmentDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideEnrichmentDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideEnrichmentDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideEnrichmentDaoFactory(module, databaseProvider);
  }

  public static EnrichmentDao provideEnrichmentDao(DatabaseModule module, AppDatabase database) {
    // checkNotNullFromProvides throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(module.provideEnrichmentDao(database));
  }

  @Override
  public EnrichmentDao get() {
    // Each call resolves the database again, and no DAO is kept.
    return provideEnrichmentDao(module, databaseProvider.get());
  }
}
