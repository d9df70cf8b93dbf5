/*
 * Dagger factory that builds a new CallLogDataSource around the Context from its provider on every
 * get(), with no caching between calls.
 */
package app.calllog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppContextFactory implements Factory<CallLogDataSource> {
    private final Provider<Context> contextProvider;

    public AppContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AppContextFactory create(Provider<Context> contextProvider) {
        return new AppContextFactory(contextProvider);
    }

    /**
     * No null check is needed here, since a constructor call cannot yield null.
     */
    public static CallLogDataSource provideAppContext(Context context) {
        return new CallLogDataSource(context);
    }

    @Override
    public CallLogDataSource get() {
        CallLogDataSource dataSource = provideAppContext(contextProvider.get());
        return dataSource;
    }
}
