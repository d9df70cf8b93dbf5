package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import app.di.caller.CallersApi;

/**
 * Supplies CallersApi via module.provideCallerApi. Each get() repeats both the provider lookup and
 * the module call; nothing is memoized in this class.
 */
public final class ContactsRepositoryFactory implements Factory<CallersApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public ContactsRepositoryFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CallersApi get() {
    return provideContactsRepository(module, retrofitProvider.get());
  }

  public static ContactsRepositoryFactory create(ApiModule module,
      Provider<d0_2> retrofitProvider) {
    return new ContactsRepositoryFactory(module, retrofitProvider);
  }

  public static CallersApi provideContactsRepository(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideCallerApi(retrofit));
  }
}
