package app.fullreport.di;

import ai.sync.calls.report.domain.GetCachedEnrichmentUseCase;

import app.enrichment.EnrichmentDao;

import app.report.factory.EnrichmentSyncService;

import app.report.factory.PersonEnrichmentRepository;

import pp.d_2;

/**
 * Builds PersonEnrichmentRepositoryImpl. It passes the PersonEnrichmentRepository from
 * repositoryProvider as the last argument, after the DAO, the cached-enrichment use case and the
 * sync service.
 */
public final class CachedEnrichmentFactory implements d_2<PersonEnrichmentRepositoryImpl> {
  private final bq.a_2<EnrichmentDao> enrichmentDaoProvider;

  private final bq.a_2<GetCachedEnrichmentUseCase> useCaseProvider;

  private final bq.a_2<EnrichmentSyncService> syncServiceProvider;

  private final bq.a_2<PersonEnrichmentRepository> repositoryProvider;

  public CachedEnrichmentFactory(bq.a_2<EnrichmentDao> enrichmentDaoProvider,
      bq.a_2<GetCachedEnrichmentUseCase> useCaseProvider,
      bq.a_2<EnrichmentSyncService> syncServiceProvider,
      bq.a_2<PersonEnrichmentRepository> repositoryProvider) {
    this.enrichmentDaoProvider = enrichmentDaoProvider;
    this.useCaseProvider = useCaseProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static CachedEnrichmentFactory create(bq.a_2<EnrichmentDao> enrichmentDaoProvider,
      bq.a_2<GetCachedEnrichmentUseCase> useCaseProvider,
      bq.a_2<EnrichmentSyncService> syncServiceProvider,
      bq.a_2<PersonEnrichmentRepository> repositoryProvider) {
    return new CachedEnrichmentFactory(enrichmentDaoProvider, useCaseProvider, syncServiceProvider, repositoryProvider);
  }

  public static PersonEnrichmentRepositoryImpl newInstance(EnrichmentDao enrichmentDao,
      GetCachedEnrichmentUseCase useCase, EnrichmentSyncService syncService,
      PersonEnrichmentRepository repository) {
    // The argument order is EnrichmentDao, GetCachedEnrichmentUseCase, EnrichmentSyncService,
    // PersonEnrichmentRepository, and it must stay matched to the constructor.
    return new PersonEnrichmentRepositoryImpl(enrichmentDao, useCase, syncService, repository);
  }

  @Override
  public PersonEnrichmentRepositoryImpl get() {
    return newInstance(enrichmentDaoProvider.get(), useCaseProvider.get(), syncServiceProvider.get(), repositoryProvider.get());
  }
}
