/*
 * Creates a RelativeDateFormatter from a Context fetched on each get() call. provide builds a
 * fresh instance per call and skips the null check, because a constructor result cannot be null.
 */
package app.util2;

import android.content.Context;

public final class ContextHolderFactory implements dagger.internal.Factory<RelativeDateFormatter> {
    private final javax.inject.Provider<Context> contextProvider;

    public ContextHolderFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static  ContextHolderFactory create(javax.inject.Provider<Context> contextProvider) {
        {
            return new ContextHolderFactory(contextProvider);
        }
    }

    public static  RelativeDateFormatter provide(Context context) {
        {
            return new RelativeDateFormatter(context);
        }
    }

    @Override
    public  RelativeDateFormatter get() {
        {
            return ContextHolderFactory.provide(this.contextProvider.get());
        }
    }
}
