/*
 * Produces BusinessCardSenderImpl objects for Dagger from a Context, a PhoneFormatter and a
 * BusinessCardNotification, a type that StorageFactory in this package can build. The three
 * providers stay unresolved until get, which fetches one value from each and passes them in that
 * order through newInstance to the constructor.
 */
package app.callerid;

import android.content.Context;

import app.util2.PhoneFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PrimaryCacheFactory implements Factory<BusinessCardSenderImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<PhoneFormatter> prefsProvider;

  private final Provider<BusinessCardNotification> repositoryProvider;

  public PrimaryCacheFactory(Provider<Context> contextProvider,
      Provider<PhoneFormatter> prefsProvider,
      Provider<BusinessCardNotification> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static PrimaryCacheFactory create(Provider<Context> contextProvider,
      Provider<PhoneFormatter> prefsProvider,
      Provider<BusinessCardNotification> repositoryProvider) {
    return new PrimaryCacheFactory(contextProvider, prefsProvider, repositoryProvider);
  }

  public static BusinessCardSenderImpl newInstance(Context context, PhoneFormatter prefs,
      BusinessCardNotification repository) {
    // Arguments reach the constructor as context, formatter, notification; keep this order aligned
    // with BusinessCardSenderImpl if its constructor changes.
    return new BusinessCardSenderImpl(context, prefs, repository);
  }

  @Override
  public BusinessCardSenderImpl get() {
    return newInstance(contextProvider.get(), prefsProvider.get(), repositoryProvider.get());
  }
}
