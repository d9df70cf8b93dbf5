package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.di.caller.CallersApi;

/**
 * Supplies CallersApi via module.provideCallerApi. Each get() repeats both the provider lookup and
 * the module call; nothing is memoized in this class.
 */
public final class ContactsRepositoryFactory implements d_2<CallersApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public ContactsRepositoryFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CallersApi get() {
    return provideContactsRepository(module, retrofitProvider.get());
  }

  public static ContactsRepositoryFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new ContactsRepositoryFactory(module, retrofitProvider);
  }

  public static CallersApi provideContactsRepository(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideCallerApi(retrofit));
  }
}
