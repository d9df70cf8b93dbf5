package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.callback.api.CallbackApi;

/**
 * Supplies CallbackApi from module.provideAssistantApi, whatever the class name says;
 * retrofitProvider is resolved again on each get().
 */
public final class SessionStoreFactory implements d_2<CallbackApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public SessionStoreFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CallbackApi get() {
    return provideSessionStore(module, retrofitProvider.get());
  }

  public static SessionStoreFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new SessionStoreFactory(module, retrofitProvider);
  }

  public static CallbackApi provideSessionStore(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideAssistantApi(retrofit));
  }
}
