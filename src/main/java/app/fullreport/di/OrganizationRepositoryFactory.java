package app.fullreport.di;

import ai.sync.calls.report.OrganizationRepository;

import app.account2.JsonConverter;

import app.context.di.UserStorage;

import app.enrichment.EnrichmentDao;

import enrichment.api.EnrichmentApi;

import pp.d_2;

/**
 * Builds OrganizationRepository. apiProvider supplies UserStorage, cacheProvider supplies
 * EnrichmentApi, mapperProvider supplies EnrichmentDao and clockProvider supplies JsonConverter.
 */
public final class OrganizationRepositoryFactory implements d_2<OrganizationRepository> {
  private final bq.a_2<UserStorage> apiProvider;

  private final bq.a_2<EnrichmentApi> cacheProvider;

  private final bq.a_2<EnrichmentDao> mapperProvider;

  private final bq.a_2<JsonConverter> clockProvider;

  public OrganizationRepositoryFactory(bq.a_2<UserStorage> apiProvider,
      bq.a_2<EnrichmentApi> cacheProvider, bq.a_2<EnrichmentDao> mapperProvider,
      bq.a_2<JsonConverter> clockProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
    this.mapperProvider = mapperProvider;
    this.clockProvider = clockProvider;
  }

  public static OrganizationRepositoryFactory create(bq.a_2<UserStorage> apiProvider,
      bq.a_2<EnrichmentApi> cacheProvider, bq.a_2<EnrichmentDao> mapperProvider,
      bq.a_2<JsonConverter> clockProvider) {
    return new OrganizationRepositoryFactory(apiProvider, cacheProvider, mapperProvider, clockProvider);
  }

  public static OrganizationRepository newInstance(UserStorage api, EnrichmentApi cache,
      EnrichmentDao mapper, JsonConverter clock) {
    // The order must stay matched to the OrganizationRepository constructor.
    return new OrganizationRepository(api, cache, mapper, clock);
  }

  @Override
  public OrganizationRepository get() {
    return newInstance(apiProvider.get(), cacheProvider.get(), mapperProvider.get(), clockProvider.get());
  }
}
