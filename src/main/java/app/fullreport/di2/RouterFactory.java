/*
 * Builds a FloatingViewsHolder by passing a PhoneFormatter from its provider to the holder's
 * constructor. Each get() creates a new holder.
 */
package app.fullreport.di2;

import app.util2.PhoneFormatter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RouterFactory implements Factory<FloatingViewsHolder> {
    private final Provider<PhoneFormatter> settingsProvider;

    public RouterFactory(Provider<PhoneFormatter> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static RouterFactory create(Provider<PhoneFormatter> settingsProvider) {
        return new RouterFactory(settingsProvider);
    }

    /**
     * Static, so a holder can be made from a ready PhoneFormatter without a provider. The result
     * comes from new, so it is never null and needs no checkNotNull.
     */
    public static FloatingViewsHolder provideRouter(PhoneFormatter settings) {
        return new FloatingViewsHolder(settings);
    }

    @Override
    public FloatingViewsHolder get() {
        return provideRouter(settingsProvider.get());
    }
}
