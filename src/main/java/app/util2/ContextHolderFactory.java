package app.util2;

import android.content.Context;

/**
 * Creates a new RelativeDateFormatter on each get(). Nothing is cached between calls.
 */
public final class ContextHolderFactory implements pp.d_2<RelativeDateFormatter> {
    private final bq.a_2<Context> contextProvider;

    public ContextHolderFactory(bq.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static  ContextHolderFactory create(bq.a_2<Context> contextProvider) {
        {
            return new ContextHolderFactory(contextProvider);
        }
    }

    /**
     * The context is resolved from contextProvider each time get() runs.
     */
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
