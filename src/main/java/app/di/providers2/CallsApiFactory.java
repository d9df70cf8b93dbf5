/*
 * Dagger factory for a TagBoardApi: each get() takes a Retrofit from the provider and passes it to
 * provideCallsApi, which calls module.provideCollabTagBoardApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.talvimex.TagBoardApi;

public final class CallsApiFactory implements Factory<TagBoardApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CallsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TagBoardApi get() {
    return provideCallsApi(module, retrofitProvider.get());
  }

  public static CallsApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CallsApiFactory(module, retrofitProvider);
  }

  public static TagBoardApi provideCallsApi(ApiModule module, Retrofit retrofit) {
    // checkNotNullFromProvides turns a null module result into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideCollabTagBoardApi(retrofit));
  }
}
