/*
 * Dagger factory that turns a Context into a DueDateFormatter. The Context is fetched at each
 * get(), so every call yields a separate formatter built on whatever Context the provider then
 * returns.
 */
package app.di.context;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContextProviderFactory implements Factory<DueDateFormatter> {
    private final Provider<Context> contextProvider;

    public ContextProviderFactory(final Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextProviderFactory create(final Provider<Context> contextProvider) {
        return new ContextProviderFactory(contextProvider);
    }

    public static DueDateFormatter newInstance(final Context contextProvider) {
        return new DueDateFormatter(contextProvider);
    }

    @Override
    public DueDateFormatter get() {
        return ContextProviderFactory.newInstance(contextProvider.get());
    }
}
