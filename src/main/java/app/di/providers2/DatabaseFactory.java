package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.factory.CustomFieldValuesApi;

/**
 * Supplies CustomFieldValuesApi from module.provideCustomFieldValueApi. get() calls the provider
 * and module method each time, holding no result between calls.
 */
public final class DatabaseFactory implements d_2<CustomFieldValuesApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public DatabaseFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomFieldValuesApi get() {
    return provideDatabase(module, retrofitProvider.get());
  }

  public static DatabaseFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new DatabaseFactory(module, retrofitProvider);
  }

  public static CustomFieldValuesApi provideDatabase(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideCustomFieldValueApi(retrofit));
  }
}
