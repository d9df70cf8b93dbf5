/*
 * Creates PersonEnrichmentRepositoryImpl objects that combine an EnrichmentDao, a
 * GetCachedEnrichmentUseCase, an EnrichmentSyncService and a PersonEnrichmentRepository. The
 * factory keeps one provider per dependency. get resolves them, and newInstance passes them to the
 * implementation's constructor, giving a new repository on each call. The result type is the
 * concrete class; a PersonEnrichmentRepository is one of its inputs, not its output.
 */
package app.fullreport.di;

import ai.sync.calls.report.domain.GetCachedEnrichmentUseCase;

import app.enrichment.EnrichmentDao;

import app.report.factory.EnrichmentSyncService;

import app.report.factory.PersonEnrichmentRepository;

import dagger.internal.Factory;

public final class CachedEnrichmentFactory implements Factory<PersonEnrichmentRepositoryImpl> {
  private final javax.inject.Provider<EnrichmentDao> enrichmentDaoProvider;

  private final javax.inject.Provider<GetCachedEnrichmentUseCase> useCaseProvider;

  private final javax.inject.Provider<EnrichmentSyncService> syncServiceProvider;

  private final javax.inject.Provider<PersonEnrichmentRepository> repositoryProvider;

  /**
   * Stores the providers only, so no dependency is created until get runs.
   */
  public CachedEnrichmentFactory(javax.inject.Provider<EnrichmentDao> enrichmentDaoProvider,
      javax.inject.Provider<GetCachedEnrichmentUseCase> useCaseProvider,
      javax.inject.Provider<EnrichmentSyncService> syncServiceProvider,
      javax.inject.Provider<PersonEnrichmentRepository> repositoryProvider) {
    this.enrichmentDaoProvider = enrichmentDaoProvider;
    this.useCaseProvider = useCaseProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static CachedEnrichmentFactory create(javax.inject.Provider<EnrichmentDao> enrichmentDaoProvider,
      javax.inject.Provider<GetCachedEnrichmentUseCase> useCaseProvider,
      javax.inject.Provider<EnrichmentSyncService> syncServiceProvider,
      javax.inject.Provider<PersonEnrichmentRepository> repositoryProvider) {
    return new CachedEnrichmentFactory(enrichmentDaoProvider, useCaseProvider, syncServiceProvider, repositoryProvider);
  }

  public static PersonEnrichmentRepositoryImpl newInstance(EnrichmentDao enrichmentDao,
      GetCachedEnrichmentUseCase useCase, EnrichmentSyncService syncService,
      PersonEnrichmentRepository repository) {
    return new PersonEnrichmentRepositoryImpl(enrichmentDao, useCase, syncService, repository);
  }

  @Override
  public PersonEnrichmentRepositoryImpl get() {
    // If any provider throws, the exception leaves get before the constructor runs and nothing is
    // built.
    return newInstance(enrichmentDaoProvider.get(), useCaseProvider.get(), syncServiceProvider.get(), repositoryProvider.get());
  }
}
