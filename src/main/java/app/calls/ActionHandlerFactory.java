package app.calls;

import app.contacts.dao.ContactRepository;

import app.contacts3.ContactDisplayFormatter;

import app.util2.PhoneFormatter;

import pp.d_2;

/**
 * Builds CallDisplayMapper. apiProvider supplies the ContactDisplayFormatter and routerProvider
 * supplies the ContactRepository, whatever their names suggest.
 */
public final class ActionHandlerFactory implements d_2<CallDisplayMapper> {
  private final bq.a_2<PhoneFormatter> phoneFormatterProvider;

  private final bq.a_2<ContactDisplayFormatter> apiProvider;

  private final bq.a_2<ContactRepository> routerProvider;

  public ActionHandlerFactory(bq.a_2<PhoneFormatter> phoneFormatterProvider,
      bq.a_2<ContactDisplayFormatter> apiProvider,
      bq.a_2<ContactRepository> routerProvider) {
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.apiProvider = apiProvider;
    this.routerProvider = routerProvider;
  }

  public static ActionHandlerFactory create(bq.a_2<PhoneFormatter> phoneFormatterProvider,
      bq.a_2<ContactDisplayFormatter> apiProvider,
      bq.a_2<ContactRepository> routerProvider) {
    return new ActionHandlerFactory(phoneFormatterProvider, apiProvider, routerProvider);
  }

  public static CallDisplayMapper newInstance(PhoneFormatter phoneFormatter,
      ContactDisplayFormatter api, ContactRepository router) {
    return new CallDisplayMapper(phoneFormatter, api, router);
  }

  @Override
  public CallDisplayMapper get() {
    // Every get() calls all three suppliers and returns a new mapper.
    return newInstance(phoneFormatterProvider.get(), apiProvider.get(), routerProvider.get());
  }
}
