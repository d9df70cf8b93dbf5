package analytics;

import ai.sync.calls.App;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextServiceFactory implements Factory<AppsFlyerTracker> {
    private final Provider<Context> contextProvider;
    private final Provider<App> appProvider;

    public ContextServiceFactory(Provider<Context> contextProvider, Provider<App> appProvider) {
        this.contextProvider = contextProvider;
        this.appProvider = appProvider;
    }

    @Override
    public AppsFlyerTracker get() {
        // Context and App come from separate Provider fields, context first, and this factory never
        // derives one from the other. Each call returns a new AppsFlyerTracker.
        return newInstance(
                contextProvider.get(),
                appProvider.get()
        );
    }

    public static ContextServiceFactory create(Provider<Context> contextProvider,
                                               Provider<App> appProvider) {
        return new ContextServiceFactory(contextProvider, appProvider);
    }

    public static AppsFlyerTracker newInstance(Context context, App app) {
        return new AppsFlyerTracker(context, app);
    }
}
