package app.util2;

import android.content.Context;

/**
 * Builds a new AlarmScheduler on every get(). No instance is shared between calls.
 */
public final class ContextScopedFactory implements pp.d_2<AlarmScheduler> {
    private final bq.a_2<Context> contextProvider;

    public ContextScopedFactory(bq.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static  ContextScopedFactory create(bq.a_2<Context> contextProvider) {
        {
            return new ContextScopedFactory(contextProvider);
        }
    }

    /**
     * The context comes from contextProvider at the moment get() runs.
     */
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
