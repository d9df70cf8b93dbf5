/*
 * Supplies an OkHttpClient by calling the long-timeout client method of an ApiModule with a
 * DebugPurchasesSettings and a LogoutInterceptor, both drawn from their providers on every get().
 * The static create and provideHttpClient methods let callers build the factory, or call the
 * module method directly, without needing a factory instance.
 */
package app.di.providers2;

import app.di.purchases.DebugPurchasesSettings;
import app.logout.factories.LogoutInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class HttpClientProviderFactory implements Factory<OkHttpClient> {
    private final ApiModule component;

    private final Provider<DebugPurchasesSettings> authProvider;

    private final Provider<LogoutInterceptor> cacheProvider;

    public HttpClientProviderFactory(ApiModule component,
            Provider<DebugPurchasesSettings> authProvider,
            Provider<LogoutInterceptor> cacheProvider) {
        this.component = component;
        this.authProvider = authProvider;
        this.cacheProvider = cacheProvider;
    }

    public static HttpClientProviderFactory create(ApiModule component,
            Provider<DebugPurchasesSettings> authProvider,
            Provider<LogoutInterceptor> cacheProvider) {
        return new HttpClientProviderFactory(component, authProvider, cacheProvider);
    }

    public static OkHttpClient provideHttpClient(ApiModule component,
            DebugPurchasesSettings auth, LogoutInterceptor cache) {
        // Preconditions.checkNotNull turns a null from the module method into a
        // NullPointerException at this point, so whatever calls get() never receives null.
        return Preconditions.checkNotNull(component.provideLongTimeoutOkHttpClient(auth, cache));
    }

    @Override
    public OkHttpClient get() {
        return provideHttpClient(component, authProvider.get(), cacheProvider.get());
    }
}
