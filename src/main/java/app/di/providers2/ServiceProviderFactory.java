/*
 * Builds the CsvImportApi by handing a Retrofit from its provider to ApiModule.provideSyncApi. The
 * static provideService lets the module method be called without a factory instance.
 */
package app.di.providers2;

import quamelix.CsvImportApi;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import retrofit2.Retrofit;
import javax.inject.Provider;

public final class ServiceProviderFactory implements Factory<CsvImportApi> {
    private final ApiModule component;

    private final Provider<Retrofit> dataProvider;

    public ServiceProviderFactory(ApiModule component, Provider<Retrofit> dataProvider) {
        this.component = component;
        this.dataProvider = dataProvider;
    }

    public static ServiceProviderFactory create(ApiModule component,
            Provider<Retrofit> dataProvider) {
        return new ServiceProviderFactory(component, dataProvider);
    }

    public static CsvImportApi provideService(ApiModule component, Retrofit data) {
        // checkNotNull makes a null from provideSyncApi fail here with NullPointerException,
        // rather than at some later use of the API.
        return Preconditions.checkNotNull(component.provideSyncApi(data));
    }

    @Override
    public CsvImportApi get() {
        return provideService(component, dataProvider.get());
    }
}
