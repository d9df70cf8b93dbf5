/*
 * Creates an AlarmScheduler from a Context resolved at each get() call. provide returns a new
 * instance on every call, so there is nothing to null-check.
 */
package app.util2;

import android.content.Context;

public final class ContextScopedFactory implements dagger.internal.Factory<AlarmScheduler> {
    private final javax.inject.Provider<Context> contextProvider;

    public ContextScopedFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static  ContextScopedFactory create(javax.inject.Provider<Context> contextProvider) {
        {
            return new ContextScopedFactory(contextProvider);
        }
    }

    public static AlarmScheduler provide(Context context) {
        {
            return new AlarmScheduler(context);
        }
    }

    @Override
    public  AlarmScheduler get() {
        {
            return ContextScopedFactory.provide(contextProvider.get());
        }
    }
}
