package app.di.providers2;

import quamelix.QuameLixApi;
import factory.ComponentBuilder;
import factory.Factory;
import platform.d0_2;
import provider.Provider;

/**
 * Calls the module on every get(), so this factory caches nothing. Any sharing of the API instance
 * has to come from whatever wraps this factory.
 */
public final class ServiceProviderFactory implements Factory<QuameLixApi> {
    private final ApiModule component;

    private final Provider<d0_2> dataProvider;

    public ServiceProviderFactory(ApiModule component, Provider<d0_2> dataProvider) {
        this.component = component;
        this.dataProvider = dataProvider;
    }

    public static ServiceProviderFactory create(ApiModule component,
            Provider<d0_2> dataProvider) {
        return new ServiceProviderFactory(component, dataProvider);
    }

    /**
     * A null from provideSyncApi fails here in checkNotNull instead of later, where the API is
     * used.
     */
    public static QuameLixApi provideService(ApiModule component, d0_2 data) {
        return ComponentBuilder.checkNotNull(component.provideSyncApi(data));
    }

    @Override
    public QuameLixApi get() {
        return provideService(component, dataProvider.get());
    }
}
