/*
 * Builds AppStatsCounter objects for Dagger. The constructor stores a SharedPreferences provider
 * and a Context provider, and each get() call pulls one of each and passes them to newInstance,
 * which calls the AppStatsCounter constructor.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PreferenceStoreFactory implements Factory<AppStatsCounter> {
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<Context> contextProvider;

    public PreferenceStoreFactory(Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
    }

    public static PreferenceStoreFactory create(Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
        return new PreferenceStoreFactory(preferencesProvider, contextProvider);
    }

    public static AppStatsCounter newInstance(SharedPreferences preferences, Context context) {
        return new AppStatsCounter(preferences, context);
    }

    @Override
    public AppStatsCounter get() {
        // Nothing is cached, so every get() returns a new AppStatsCounter; sharing one instance
        // has to come from whoever holds this factory.
        return newInstance(preferencesProvider.get(), contextProvider.get());
    }
}
