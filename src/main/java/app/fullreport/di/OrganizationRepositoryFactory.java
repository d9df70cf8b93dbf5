/*
 * Builds OrganizationRepository objects from a UserStorage, an EnrichmentApi, an EnrichmentDao and
 * a JsonConverter, each read from its own provider field. The constructor and create only keep the
 * providers. get resolves all four left to right, and newInstance passes them in that same order
 * to the OrganizationRepository constructor, so each call returns a new repository.
 */
package app.fullreport.di;

import ai.sync.calls.report.OrganizationRepository;

import app.account2.JsonConverter;

import app.context.di.UserStorage;

import app.enrichment.EnrichmentDao;

import enrichment.api.EnrichmentApi;

import dagger.internal.Factory;

public final class OrganizationRepositoryFactory implements Factory<OrganizationRepository> {
  private final javax.inject.Provider<UserStorage> apiProvider;

  private final javax.inject.Provider<EnrichmentApi> cacheProvider;

  private final javax.inject.Provider<EnrichmentDao> mapperProvider;

  private final javax.inject.Provider<JsonConverter> clockProvider;

  public OrganizationRepositoryFactory(javax.inject.Provider<UserStorage> apiProvider,
      javax.inject.Provider<EnrichmentApi> cacheProvider, javax.inject.Provider<EnrichmentDao> mapperProvider,
      javax.inject.Provider<JsonConverter> clockProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
    this.mapperProvider = mapperProvider;
    this.clockProvider = clockProvider;
  }

  public static OrganizationRepositoryFactory create(javax.inject.Provider<UserStorage> apiProvider,
      javax.inject.Provider<EnrichmentApi> cacheProvider, javax.inject.Provider<EnrichmentDao> mapperProvider,
      javax.inject.Provider<JsonConverter> clockProvider) {
    return new OrganizationRepositoryFactory(apiProvider, cacheProvider, mapperProvider, clockProvider);
  }

  /**
   * Can be called directly when all four dependencies already exist, which skips the providers
   * entirely.
   */
  public static OrganizationRepository newInstance(UserStorage api, EnrichmentApi cache,
      EnrichmentDao mapper, JsonConverter clock) {
    return new OrganizationRepository(api, cache, mapper, clock);
  }

  @Override
  public OrganizationRepository get() {
    // A provider that throws stops get before the repository is constructed.
    return newInstance(apiProvider.get(), cacheProvider.get(), mapperProvider.get(), clockProvider.get());
  }
}
