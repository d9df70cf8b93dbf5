/*
 * Dagger factory for a PurchasesApi: each get() takes a Retrofit from the provider and hands it to
 * provideContactAddressDao, which calls module.providePurchasesApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.di.purchases.PurchasesApi;

public final class ContactAddressDaoFactory implements Factory<PurchasesApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ContactAddressDaoFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PurchasesApi get() {
    // Nothing is cached here: every call asks the provider again and runs the module method again.
    return provideContactAddressDao(module, retrofitProvider.get());
  }

  public static ContactAddressDaoFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ContactAddressDaoFactory(module, retrofitProvider);
  }

  public static PurchasesApi provideContactAddressDao(ApiModule module, Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.providePurchasesApi(retrofit));
  }
}
