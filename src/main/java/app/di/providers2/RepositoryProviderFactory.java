/*
 * Turns a Retrofit instance into a StreamUpdatesApi through ApiModule.provideStreamApi. get()
 * draws a Retrofit from its provider and keeps no cache of its own, so each call reaches the
 * module method again.
 */
package app.di.providers2;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import retrofit2.Retrofit;
import javax.inject.Provider;
import stream.updates.StreamUpdatesApi;

public final class RepositoryProviderFactory implements Factory<StreamUpdatesApi> {
    private final ApiModule component;

    private final Provider<Retrofit> dataProvider;

    public RepositoryProviderFactory(ApiModule component, Provider<Retrofit> dataProvider) {
        this.component = component;
        this.dataProvider = dataProvider;
    }

    public static RepositoryProviderFactory create(ApiModule component,
            Provider<Retrofit> dataProvider) {
        return new RepositoryProviderFactory(component, dataProvider);
    }

    public static StreamUpdatesApi provideRepository(ApiModule component, Retrofit data) {
        // A null from the module raises NullPointerException here instead of being passed on to
        // the caller.
        return Preconditions.checkNotNull(component.provideStreamApi(data));
    }

    @Override
    public StreamUpdatesApi get() {
        return provideRepository(component, dataProvider.get());
    }
}
