/*
 * Dagger factory for an OkHttpClient built from two injected dependencies. get() resolves a
 * DebugPurchasesSettings and a LogoutInterceptor from their providers on every call and passes
 * both to provideOkHttpClient. That method forwards them, in that order, to
 * module.provideOkHttpClient.
 */
package app.di.providers2;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.di.purchases.DebugPurchasesSettings;
import app.logout.factories.LogoutInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  /**
   * The field name does not match the type: this provider supplies DebugPurchasesSettings, which
   * goes into the module's first parameter.
   */
  private final Provider<DebugPurchasesSettings> interceptorProvider;

  private final Provider<LogoutInterceptor> authProvider;

  public OkHttpClientFactory(ApiModule module,
      Provider<DebugPurchasesSettings> interceptorProvider,
      Provider<LogoutInterceptor> authProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.authProvider = authProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so interceptorProvider.get() runs before
    // authProvider.get() on each call.
    return provideOkHttpClient(module, interceptorProvider.get(), authProvider.get());
  }

  public static OkHttpClientFactory create(ApiModule module,
      Provider<DebugPurchasesSettings> interceptorProvider,
      Provider<LogoutInterceptor> authProvider) {
    return new OkHttpClientFactory(module, interceptorProvider, authProvider);
  }

  public static OkHttpClient provideOkHttpClient(ApiModule module,
      DebugPurchasesSettings interceptor, LogoutInterceptor auth) {
    // checkNotNullFromProvides throws NullPointerException if the module returns a null client.
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(interceptor, auth));
  }
}
