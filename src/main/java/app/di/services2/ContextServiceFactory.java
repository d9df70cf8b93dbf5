/*
 * Dagger factory that builds a RelativeDateFormatter from a Context. The constructor only stores
 * the provider. Each get() reads the provider once and constructs a new formatter, so formatters
 * from separate calls are distinct objects.
 */
package app.di.services2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextServiceFactory implements Factory<RelativeDateFormatter> {
    private final Provider<Context> contextProvider;

    public ContextServiceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextServiceFactory create(Provider<Context> contextProvider) {
        return new ContextServiceFactory(contextProvider);
    }

    public static RelativeDateFormatter newInstance(Context context) {
        return new RelativeDateFormatter(context);
    }

    @Override
    public RelativeDateFormatter get() {
        return newInstance(this.contextProvider.get());
    }
}
