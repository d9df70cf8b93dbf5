/*
 * Dagger factory for a CallersApi: get() resolves a Retrofit from the provider and passes it to
 * provideContactsRepository, which calls module.provideCallerApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.di.caller.CallersApi;

public final class ContactsRepositoryFactory implements Factory<CallersApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ContactsRepositoryFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CallersApi get() {
    return provideContactsRepository(module, retrofitProvider.get());
  }

  public static ContactsRepositoryFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ContactsRepositoryFactory(module, retrofitProvider);
  }

  public static CallersApi provideContactsRepository(ApiModule module, Retrofit retrofit) {
    // A null result from module.provideCallerApi fails fast with NullPointerException rather than
    // reaching the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideCallerApi(retrofit));
  }
}
