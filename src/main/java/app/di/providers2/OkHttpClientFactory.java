package app.di.providers2;

import okhttp3.OkHttpClient;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import app.di.purchases.DebugPurchasesSettings;
import app.logout.factories.LogoutInterceptor;

/**
 * Supplies the OkHttpClient from module.provideOkHttpClient. Field names do not match their types:
 * interceptorProvider yields DebugPurchasesSettings and authProvider yields LogoutInterceptor.
 */
public final class OkHttpClientFactory implements d_2<OkHttpClient> {
  private final ApiModule module;

  private final a_2<DebugPurchasesSettings> interceptorProvider;

  private final a_2<LogoutInterceptor> authProvider;

  public OkHttpClientFactory(ApiModule module,
      a_2<DebugPurchasesSettings> interceptorProvider,
      a_2<LogoutInterceptor> authProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.authProvider = authProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, interceptorProvider.get(), authProvider.get());
  }

  public static OkHttpClientFactory create(ApiModule module,
      a_2<DebugPurchasesSettings> interceptorProvider,
      a_2<LogoutInterceptor> authProvider) {
    return new OkHttpClientFactory(module, interceptorProvider, authProvider);
  }

  /**
   * Argument order is fixed: DebugPurchasesSettings first, then LogoutInterceptor, matching the
   * module method's parameters.
   */
  public static OkHttpClient provideOkHttpClient(ApiModule module,
      DebugPurchasesSettings interceptor, LogoutInterceptor auth) {
    return f_2.f(module.provideOkHttpClient(interceptor, auth));
  }
}
