/*
 * Dagger factory yielding a CustomFieldValuesApi: get() resolves a Retrofit from the provider and
 * passes it to provideDatabase, which calls module.provideCustomFieldValueApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.factory.CustomFieldValuesApi;

public final class DatabaseFactory implements Factory<CustomFieldValuesApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DatabaseFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomFieldValuesApi get() {
    return provideDatabase(module, retrofitProvider.get());
  }

  public static DatabaseFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DatabaseFactory(module, retrofitProvider);
  }

  public static CustomFieldValuesApi provideDatabase(ApiModule module, Retrofit retrofit) {
    // checkNotNullFromProvides rejects a null module result with NullPointerException, so callers
    // always receive a non-null api.
    return Preconditions.checkNotNullFromProvides(module.provideCustomFieldValueApi(retrofit));
  }
}
