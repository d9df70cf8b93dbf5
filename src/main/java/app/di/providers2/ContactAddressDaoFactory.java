package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import app.di.purchases.PurchasesApi;

/**
 * Supplies PurchasesApi from module.providePurchasesApi, not a DAO; each get() resolves
 * retrofitProvider again and stores nothing.
 */
public final class ContactAddressDaoFactory implements Factory<PurchasesApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public ContactAddressDaoFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PurchasesApi get() {
    return provideContactAddressDao(module, retrofitProvider.get());
  }

  public static ContactAddressDaoFactory create(ApiModule module,
      Provider<d0_2> retrofitProvider) {
    return new ContactAddressDaoFactory(module, retrofitProvider);
  }

  public static PurchasesApi provideContactAddressDao(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.providePurchasesApi(retrofit));
  }
}
