package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import bq.a_2;
import pp.d_2;

/**
 * Builds a new AppStatsCounter on every get(); nothing is cached here, so any sharing must come
 * from the caller's scope.
 */
public final class PreferenceStoreFactory implements d_2<AppStatsCounter> {
    private final a_2<SharedPreferences> preferencesProvider;
    private final a_2<Context> contextProvider;

    public PreferenceStoreFactory(a_2<SharedPreferences> preferencesProvider, a_2<Context> contextProvider) {
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
    }

    public static PreferenceStoreFactory create(a_2<SharedPreferences> preferencesProvider, a_2<Context> contextProvider) {
        return new PreferenceStoreFactory(preferencesProvider, contextProvider);
    }

    /**
     * Lets callers build the counter from values they already hold, without going through the
     * stored fields.
     */
    public static AppStatsCounter newInstance(SharedPreferences preferences, Context context) {
        return new AppStatsCounter(preferences, context);
    }

    @Override
    public AppStatsCounter get() {
        return newInstance(preferencesProvider.get(), contextProvider.get());
    }
}
