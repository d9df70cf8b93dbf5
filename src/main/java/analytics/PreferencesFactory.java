package analytics;

import android.content.SharedPreferences;

import bq.a_2;

import pp.d_2;

public final class PreferencesFactory implements d_2<EventCounter> {
    private final a_2<SharedPreferences> provider;

    public PreferencesFactory(a_2<SharedPreferences> provider) {
        this.provider = provider;
    }

    @Override
    public EventCounter get() {
        return newInstance(this.provider.get());
    }

    public static PreferencesFactory create(a_2<SharedPreferences> provider) {
        return new PreferencesFactory(provider);
    }

    /**
     * EventCounter works on the SharedPreferences it receives. Each get() fetches the preferences
     * again and builds a new counter around them.
     */
    public static EventCounter newInstance(SharedPreferences preferences) {
        return new EventCounter(preferences);
    }
}
