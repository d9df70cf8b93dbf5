/*
 * Creates an EventCounter around a SharedPreferences instance taken from the stored Provider at
 * each get(). newInstance builds one from a ready SharedPreferences, and create wraps a Provider
 * in a new factory.
 */
package analytics;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreferencesFactory implements Factory<EventCounter> {
    private final Provider<SharedPreferences> provider;

    public PreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    @Override
    public EventCounter get() {
        return newInstance(this.provider.get());
    }

    public static PreferencesFactory create(Provider<SharedPreferences> provider) {
        return new PreferencesFactory(provider);
    }

    public static EventCounter newInstance(SharedPreferences preferences) {
        return new EventCounter(preferences);
    }
}
