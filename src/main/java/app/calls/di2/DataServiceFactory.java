/*
 * Assembles SaveCallerInfoUseCase from five contact DAOs (contacts, numbers, emails, addresses,
 * URLs) plus a CallerContactsConverter. get() resolves all six providers and passes them in a
 * fixed order to provideInstance, which forwards them unchanged to the constructor. CallDaoFactory
 * and LocalCallsRepositoryFactory both take a SaveCallerInfoUseCase provider, so a change to this
 * constructor affects how those factories are wired.
 */
package app.calls.di2;

import app.calllog.merge.CallerContactsConverter;

import app.calls.address.ContactAddressDao;

import app.contact.email.ContactEmailDao;

import app.contacts.dao.ContactDao;

import app.contacts.dao.ContactNumberDao;

import app.contacts.room.ContactUrlDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataServiceFactory implements Factory<SaveCallerInfoUseCase> {
  /**
   * Each field's generic type, not its name, tells which DAO it supplies, and the six values reach
   * the use case in the order the fields are declared.
   */
  private final Provider<ContactDao> cacheProvider;

  private final Provider<ContactNumberDao> ratingProvider;

  private final Provider<ContactEmailDao> settingsProvider;

  private final Provider<ContactAddressDao> analyticsProvider;

  private final Provider<ContactUrlDao> preferencesProvider;

  private final Provider<CallerContactsConverter> configProvider;

  public DataServiceFactory(Provider<ContactDao> cacheProvider,
      Provider<ContactNumberDao> ratingProvider, Provider<ContactEmailDao> settingsProvider,
      Provider<ContactAddressDao> analyticsProvider,
      Provider<ContactUrlDao> preferencesProvider,
      Provider<CallerContactsConverter> configProvider) {
    this.cacheProvider = cacheProvider;
    this.ratingProvider = ratingProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.configProvider = configProvider;
  }

  public static DataServiceFactory create(Provider<ContactDao> cacheProvider,
      Provider<ContactNumberDao> ratingProvider, Provider<ContactEmailDao> settingsProvider,
      Provider<ContactAddressDao> analyticsProvider,
      Provider<ContactUrlDao> preferencesProvider,
      Provider<CallerContactsConverter> configProvider) {
    return new DataServiceFactory(cacheProvider, ratingProvider, settingsProvider, analyticsProvider, preferencesProvider, configProvider);
  }

  public static SaveCallerInfoUseCase provideInstance(ContactDao cache, ContactNumberDao rating,
      ContactEmailDao settings, ContactAddressDao analytics, ContactUrlDao preferences,
      CallerContactsConverter config) {
    return new SaveCallerInfoUseCase(cache, rating, settings, analytics, preferences, config);
  }

  @Override
  public SaveCallerInfoUseCase get() {
    // All six provider lookups happen on every call, and if any one of them throws, no use case is
    // built.
    return provideInstance(cacheProvider.get(), ratingProvider.get(), settingsProvider.get(), analyticsProvider.get(), preferencesProvider.get(), configProvider.get());
  }
}
