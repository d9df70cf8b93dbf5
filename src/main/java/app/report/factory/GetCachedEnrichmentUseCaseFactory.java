/*
 * Supplies GetCachedEnrichmentUseCase objects to Dagger from four providers: an enrichment DAO, a
 * contact DAO, a JSON converter and a contact aggregator. get resolves them in that order and
 * passes the values to newInstance, which calls the use case's constructor. ReportEnricherFactory
 * builds EnrichmentSyncService from three of the same four types, so the two objects can share
 * dependencies when those providers are scoped.
 */
package app.report.factory;

import ai.sync.calls.report.domain.GetCachedEnrichmentUseCase;

import app.account2.JsonConverter;

import app.contacts.copy.ContactAggregator;

import app.contacts.dao.ContactDao;

import app.enrichment.EnrichmentDao;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetCachedEnrichmentUseCaseFactory implements Factory<GetCachedEnrichmentUseCase> {
  private final Provider<EnrichmentDao> enrichmentDao;

  private final Provider<ContactDao> contactDao;

  private final Provider<JsonConverter> jsonConverter;

  private final Provider<ContactAggregator> contactAggregator;

  /**
   * Stores the providers only. Nothing is resolved until get runs.
   */
  public GetCachedEnrichmentUseCaseFactory(Provider<EnrichmentDao> enrichmentDao,
      Provider<ContactDao> contactDao, Provider<JsonConverter> jsonConverter,
      Provider<ContactAggregator> contactAggregator) {
    this.enrichmentDao = enrichmentDao;
    this.contactDao = contactDao;
    this.jsonConverter = jsonConverter;
    this.contactAggregator = contactAggregator;
  }

  /**
   * Does the same as the constructor, taking the same four providers in the same order.
   */
  public static GetCachedEnrichmentUseCaseFactory create(Provider<EnrichmentDao> enrichmentDao,
      Provider<ContactDao> contactDao, Provider<JsonConverter> jsonConverter,
      Provider<ContactAggregator> contactAggregator) {
    return new GetCachedEnrichmentUseCaseFactory(enrichmentDao, contactDao, jsonConverter, contactAggregator);
  }

  /**
   * Builds the use case from values that are already resolved, with no provider lookups.
   */
  public static GetCachedEnrichmentUseCase newInstance(EnrichmentDao enrichmentDao,
      ContactDao contactDao, JsonConverter jsonConverter, ContactAggregator contactAggregator) {
    return new GetCachedEnrichmentUseCase(enrichmentDao, contactDao, jsonConverter, contactAggregator);
  }

  @Override
  public GetCachedEnrichmentUseCase get() {
    // Returns a new use case on each call. The enrichment DAO is resolved first and the aggregator
    // last.
    return newInstance(enrichmentDao.get(), contactDao.get(), jsonConverter.get(), contactAggregator.get());
  }
}
