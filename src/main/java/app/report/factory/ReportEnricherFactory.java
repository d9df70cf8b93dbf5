/*
 * Supplies EnrichmentSyncService objects to Dagger. Each get resolves a JSON converter, a contact
 * aggregator and an enrichment DAO, then passes them to newInstance, which calls the service's
 * constructor. Its parameter order differs from GetCachedEnrichmentUseCaseFactory's, even though
 * three of the types are the same.
 */
package app.report.factory;

import app.account2.JsonConverter;

import app.contacts.copy.ContactAggregator;

import app.enrichment.EnrichmentDao;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReportEnricherFactory implements Factory<EnrichmentSyncService> {
  private final Provider<JsonConverter> jsonConverter;

  private final Provider<ContactAggregator> contactAggregator;

  private final Provider<EnrichmentDao> enrichmentDao;

  public ReportEnricherFactory(Provider<JsonConverter> jsonConverter,
      Provider<ContactAggregator> contactAggregator, Provider<EnrichmentDao> enrichmentDao) {
    this.jsonConverter = jsonConverter;
    this.contactAggregator = contactAggregator;
    this.enrichmentDao = enrichmentDao;
  }

  public static ReportEnricherFactory create(Provider<JsonConverter> jsonConverter,
      Provider<ContactAggregator> contactAggregator, Provider<EnrichmentDao> enrichmentDao) {
    return new ReportEnricherFactory(jsonConverter, contactAggregator, enrichmentDao);
  }

  /**
   * Builds the service from values that are already resolved, with the converter first and the DAO
   * last.
   */
  public static EnrichmentSyncService newInstance(JsonConverter jsonConverter,
      ContactAggregator contactAggregator, EnrichmentDao enrichmentDao) {
    return new EnrichmentSyncService(jsonConverter, contactAggregator, enrichmentDao);
  }

  @Override
  public EnrichmentSyncService get() {
    // Returns a new service on each call. The providers are asked in parameter order.
    return newInstance(jsonConverter.get(), contactAggregator.get(), enrichmentDao.get());
  }
}
