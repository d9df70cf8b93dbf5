package app.di.context;

import android.content.Context;

import bq.a_2;
import pp.d_2;

/**
 * Each get() creates a new DueDateFormatter. The Context is taken from the provider at call time,
 * not at construction.
 */
public final class ContextProviderFactory implements d_2<DueDateFormatter> {
    private final a_2<Context> contextProvider;

    public ContextProviderFactory(final a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextProviderFactory create(final a_2<Context> contextProvider) {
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
