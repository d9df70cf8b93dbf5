/*
 * Supplies a ContactSearchMapper for Dagger from the App object, a due-date formatter, the search
 * query holder, the contact repository, a display formatter, a contact mapper and a phone
 * formatter. get() resolves six of the seven providers up front but passes the PhoneFormatter
 * provider itself through, so the mapper decides when, and how often, it obtains a formatter.
 */
package app.search;

import ai.sync.calls.App;

import app.di.context.DueDateFormatter;

import javax.inject.Provider;

import app.contacts3.ContactDisplayFormatter;

import app.util2.PhoneFormatter;

import app.contacts.mapping.ContactMapper;

import dagger.internal.Factory;

import app.contacts.dao.ContactRepository;

public final class SearchComponentFactory implements Factory<ContactSearchMapper> {
  private final Provider<App> appProvider;

  private final Provider<DueDateFormatter> configProvider;

  private final Provider<QueryHolder> stateProvider;

  private final Provider<ContactRepository> routerProvider;

  private final Provider<ContactDisplayFormatter> storageProvider;

  private final Provider<ContactMapper> analyticsProvider;

  /**
   * Kept as a Provider all the way into ContactSearchMapper; this factory never resolves it.
   */
  private final Provider<PhoneFormatter> preferencesProvider;

  public SearchComponentFactory(Provider<App> appProvider,
      Provider<DueDateFormatter> configProvider,
      Provider<QueryHolder> stateProvider,
      Provider<ContactRepository> routerProvider,
      Provider<ContactDisplayFormatter> storageProvider,
      Provider<ContactMapper> analyticsProvider,
      Provider<PhoneFormatter> preferencesProvider) {
    this.appProvider = appProvider;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
    this.routerProvider = routerProvider;
    this.storageProvider = storageProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static SearchComponentFactory create(Provider<App> appProvider,
      Provider<DueDateFormatter> configProvider,
      Provider<QueryHolder> stateProvider,
      Provider<ContactRepository> routerProvider,
      Provider<ContactDisplayFormatter> storageProvider,
      Provider<ContactMapper> analyticsProvider,
      Provider<PhoneFormatter> preferencesProvider) {
    return new SearchComponentFactory(appProvider, configProvider, stateProvider, routerProvider, storageProvider, analyticsProvider, preferencesProvider);
  }

  /**
   * Unlike the other six parameters, the last one is a Provider rather than a PhoneFormatter, so
   * building a mapper directly requires passing a provider.
   */
  public static ContactSearchMapper newInstance(App app, DueDateFormatter config,
      QueryHolder searchState, ContactRepository contactRepository,
      ContactDisplayFormatter contactDisplayFormatter, ContactMapper contactMapper,
      Provider<PhoneFormatter> phoneNumberFormatterProvider) {
    return new ContactSearchMapper(app, config, searchState, contactRepository, contactDisplayFormatter, contactMapper, phoneNumberFormatterProvider);
  }

  @Override
  public ContactSearchMapper get() {
    // Each call resolves the six providers in declaration order and builds a new mapper; only
    // preferencesProvider is forwarded unresolved.
    return newInstance(appProvider.get(), configProvider.get(), stateProvider.get(), routerProvider.get(), storageProvider.get(), analyticsProvider.get(), preferencesProvider);
  }
}
