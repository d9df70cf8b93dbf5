/*
 * Dagger factory for a ContactApi: get() fetches a Retrofit from the provider on each call and
 * passes it to provideChatApi, which calls module.provideContactApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.contacts.remote.ContactApi;

public final class ChatApiFactory implements Factory<ContactApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ChatApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContactApi get() {
    return provideChatApi(module, retrofitProvider.get());
  }

  public static ChatApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ChatApiFactory(module, retrofitProvider);
  }

  public static ContactApi provideChatApi(ApiModule module, Retrofit retrofit) {
    // A null from module.provideContactApi throws NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideContactApi(retrofit));
  }
}
