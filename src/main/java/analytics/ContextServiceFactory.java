package analytics;

import ai.sync.calls.App;

import android.content.Context;

import bq.a_2;

import pp.d_2;

public final class ContextServiceFactory implements d_2<AppsFlyerTracker> {
    private final a_2<Context> contextProvider;
    private final a_2<App> appProvider;

    public ContextServiceFactory(a_2<Context> contextProvider, a_2<App> appProvider) {
        this.contextProvider = contextProvider;
        this.appProvider = appProvider;
    }

    @Override
    public AppsFlyerTracker get() {
        // Context and App come from separate a_2 fields, context first, and this factory never
        // derives one from the other. Each call returns a new AppsFlyerTracker.
        return newInstance(
                contextProvider.get(),
                appProvider.get()
        );
    }

    public static ContextServiceFactory create(a_2<Context> contextProvider,
                                               a_2<App> appProvider) {
        return new ContextServiceFactory(contextProvider, appProvider);
    }

    public static AppsFlyerTracker newInstance(Context context, App app) {
        return new AppsFlyerTracker(context, app);
    }
}
