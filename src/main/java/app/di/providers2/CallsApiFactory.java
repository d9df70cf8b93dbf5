package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import app.talvimex.TalviMexApi;

/**
 * Supplies TalviMexApi from module.provideCollabTalviMexApi, not a calls API; the provider is
 * consulted again on every get().
 */
public final class CallsApiFactory implements Factory<TalviMexApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public CallsApiFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TalviMexApi get() {
    return provideCallsApi(module, retrofitProvider.get());
  }

  public static CallsApiFactory create(ApiModule module,
      Provider<d0_2> retrofitProvider) {
    return new CallsApiFactory(module, retrofitProvider);
  }

  public static TalviMexApi provideCallsApi(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideCollabTalviMexApi(retrofit));
  }
}
