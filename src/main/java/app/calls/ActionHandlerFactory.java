/*
 * Supplies CallDisplayMapper instances built from a PhoneFormatter, a ContactDisplayFormatter and
 * a ContactRepository. The constructor and create store the three providers without using them.
 * get resolves them left to right and passes the results to newInstance, which calls the
 * CallDisplayMapper constructor, so each request gets its own mapper.
 */
package app.calls;

import app.contacts.dao.ContactRepository;

import app.contacts3.ContactDisplayFormatter;

import app.util2.PhoneFormatter;

import dagger.internal.Factory;

public final class ActionHandlerFactory implements Factory<CallDisplayMapper> {
  private final javax.inject.Provider<PhoneFormatter> phoneFormatterProvider;

  private final javax.inject.Provider<ContactDisplayFormatter> apiProvider;

  private final javax.inject.Provider<ContactRepository> routerProvider;

  public ActionHandlerFactory(javax.inject.Provider<PhoneFormatter> phoneFormatterProvider,
      javax.inject.Provider<ContactDisplayFormatter> apiProvider,
      javax.inject.Provider<ContactRepository> routerProvider) {
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.apiProvider = apiProvider;
    this.routerProvider = routerProvider;
  }

  public static ActionHandlerFactory create(javax.inject.Provider<PhoneFormatter> phoneFormatterProvider,
      javax.inject.Provider<ContactDisplayFormatter> apiProvider,
      javax.inject.Provider<ContactRepository> routerProvider) {
    return new ActionHandlerFactory(phoneFormatterProvider, apiProvider, routerProvider);
  }

  public static CallDisplayMapper newInstance(PhoneFormatter phoneFormatter,
      ContactDisplayFormatter api, ContactRepository router) {
    return new CallDisplayMapper(phoneFormatter, api, router);
  }

  @Override
  public CallDisplayMapper get() {
    // The providers are resolved on every call rather than once, so the new mapper receives
    // whatever they return at that moment.
    return newInstance(phoneFormatterProvider.get(), apiProvider.get(), routerProvider.get());
  }
}
