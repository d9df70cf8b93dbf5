/*
 * Dagger factory that builds a CallEnder from a Context. The provider is stored at construction
 * and read only when get() runs, so each get() makes a new CallEnder with whatever Context the
 * provider returns at that moment.
 */
package app.di.services2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHelperFactory implements Factory<CallEnder> {
    private final Provider<Context> contextProvider;

    public ContextHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextHelperFactory create(Provider<Context> contextProvider) {
        return new ContextHelperFactory(contextProvider);
    }

    public static CallEnder newInstance(Context context) {
        return new CallEnder(context);
    }

    @Override
    public CallEnder get() {
        return newInstance(this.contextProvider.get());
    }
}
