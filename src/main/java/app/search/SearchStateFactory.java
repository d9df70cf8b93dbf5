/*
 * Builds the SearchViewModel for Dagger from a contact search API, a contact2 ContactRepository,
 * the ContactSearchMapper, a PhoneFormatter and an AnalyticsTracker. Every get() resolves all five
 * providers and constructs a new view model, so any sharing of view models has to come from
 * whoever holds this factory. SearchFragmentFactory receives SearchViewModel only as a Provider
 * and passes it to the module unresolved.
 */
package app.search;

import ai.sync.calls.search.base.domain.ContactSearchApi;

import javax.inject.Provider;

import analytics.AnalyticsTracker;

import contact2.ContactRepository;

import app.util2.PhoneFormatter;

import dagger.internal.Factory;

public final class SearchStateFactory implements Factory<SearchViewModel> {
  private final Provider<ContactSearchApi> resultsProvider;

  private final Provider<ContactRepository> storageProvider;

  /**
   * SearchComponentFactory is a factory for this mapper type and keeps its PhoneFormatter as a
   * provider, whereas this class resolves a PhoneFormatter for the view model directly.
   */
  private final Provider<ContactSearchMapper> filterProvider;

  private final Provider<PhoneFormatter> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public SearchStateFactory(Provider<ContactSearchApi> resultsProvider,
      Provider<ContactRepository> storageProvider,
      Provider<ContactSearchMapper> filterProvider,
      Provider<PhoneFormatter> preferencesProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    this.resultsProvider = resultsProvider;
    this.storageProvider = storageProvider;
    this.filterProvider = filterProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static SearchStateFactory create(Provider<ContactSearchApi> resultsProvider,
      Provider<ContactRepository> storageProvider,
      Provider<ContactSearchMapper> filterProvider,
      Provider<PhoneFormatter> preferencesProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new SearchStateFactory(resultsProvider, storageProvider, filterProvider, preferencesProvider, analyticsProvider);
  }

  public static SearchViewModel newInstance(ContactSearchApi contactSearchClient,
      ContactRepository deviceContactRepository, ContactSearchMapper contactSearchFilter,
      PhoneFormatter phoneNumberFormatter, AnalyticsTracker analyticsTracker) {
    // Arguments follow the constructor's order: search API, repository, mapper, formatter,
    // tracker.
    return new SearchViewModel(contactSearchClient, deviceContactRepository, contactSearchFilter, phoneNumberFormatter, analyticsTracker);
  }

  @Override
  public SearchViewModel get() {
    return newInstance(resultsProvider.get(), storageProvider.get(), filterProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }
}
