/*
 * Dagger factory yielding a CallbackApi: get() takes a Retrofit from the provider and passes it to
 * provideSessionStore, which calls module.provideAssistantApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.callback.api.CallbackApi;

public final class SessionStoreFactory implements Factory<CallbackApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SessionStoreFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CallbackApi get() {
    return provideSessionStore(module, retrofitProvider.get());
  }

  public static SessionStoreFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SessionStoreFactory(module, retrofitProvider);
  }

  public static CallbackApi provideSessionStore(ApiModule module, Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null; otherwise its result is
    // returned unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideAssistantApi(retrofit));
  }
}
