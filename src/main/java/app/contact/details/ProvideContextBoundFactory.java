/*
 * Dagger factory that creates a new ActiveContactLink from a Context on every get(), with no
 * module and no null check.
 */
package app.contact.details;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProvideContextBoundFactory implements Factory<ActiveContactLink> {
    private final Provider<Context> contextProvider;

    public ProvideContextBoundFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ProvideContextBoundFactory create(Provider<Context> contextProvider) {
        return new ProvideContextBoundFactory(contextProvider);
    }

    /**
     * Calls the constructor directly, so the context is passed straight through and each call
     * returns a distinct instance.
     */
    public static ActiveContactLink newInstance(Context context) {
        return new ActiveContactLink(context);
    }

    @Override
    public ActiveContactLink get() {
        return newInstance(this.contextProvider.get());
    }
}
