/*
 * Dagger factory that assembles a new DefaultIceManager on every get() from three providers: a
 * Context, CallPermissions and a CallLogRepository.
 */
package app.calllog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import permission.CallPermissions;

public final class ServiceFactory implements Factory<DefaultIceManager> {
    private final Provider<Context> contextProvider;

    private final Provider<CallPermissions> sourceProvider;

    private final Provider<CallLogRepository> settingsProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<CallPermissions> sourceProvider, Provider<CallLogRepository> settingsProvider) {
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ServiceFactory create(Provider<Context> contextProvider, Provider<CallPermissions> sourceProvider, Provider<CallLogRepository> settingsProvider) {
        return new ServiceFactory(contextProvider, sourceProvider, settingsProvider);
    }

    /**
     * Argument order must match the DefaultIceManager constructor: context first, then the
     * CallPermissions passed as source, then the CallLogRepository passed as settings.
     */
    public static DefaultIceManager provideService(Context context, CallPermissions source, CallLogRepository settings) {
        return new DefaultIceManager(context, source, settings);
    }

    @Override
    public DefaultIceManager get() {
        // All three providers are resolved in argument order on each call, so any unscoped
        // dependency is rebuilt for every manager.
        DefaultIceManager manager = provideService(contextProvider.get(), sourceProvider.get(), settingsProvider.get());
        return manager;
    }
}
