package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.di.purchases.PurchasesApi;

/**
 * Supplies PurchasesApi from module.providePurchasesApi, not a DAO; each get() resolves
 * retrofitProvider again and stores nothing.
 */
public final class ContactAddressDaoFactory implements d_2<PurchasesApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public ContactAddressDaoFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PurchasesApi get() {
    return provideContactAddressDao(module, retrofitProvider.get());
  }

  public static ContactAddressDaoFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new ContactAddressDaoFactory(module, retrofitProvider);
  }

  public static PurchasesApi provideContactAddressDao(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.providePurchasesApi(retrofit));
  }
}
