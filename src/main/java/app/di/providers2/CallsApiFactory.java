package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.talvimex.TalviMexApi;

/**
 * Supplies TalviMexApi from module.provideCollabTalviMexApi, not a calls API; the provider is
 * consulted again on every get().
 */
public final class CallsApiFactory implements d_2<TalviMexApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public CallsApiFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TalviMexApi get() {
    return provideCallsApi(module, retrofitProvider.get());
  }

  public static CallsApiFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new CallsApiFactory(module, retrofitProvider);
  }

  public static TalviMexApi provideCallsApi(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideCollabTalviMexApi(retrofit));
  }
}
