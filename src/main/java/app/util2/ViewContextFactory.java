package app.util2;

import android.content.Context;

/**
 * Creates a new PhoneFormatter on each get(). No instance is reused between calls.
 */
public final class ViewContextFactory implements pp.d_2<PhoneFormatter> {
    private final bq.a_2<Context> contextProvider;

    public ViewContextFactory(bq.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static  ViewContextFactory create(bq.a_2<Context> contextProvider) {
        {
            return new ViewContextFactory(contextProvider);
        }
    }

    /**
     * The context comes from contextProvider when get() runs.
     */
    public static  PhoneFormatter provide(Context context) {
        {
            return new PhoneFormatter(context);
        }
    }

    @Override
    public  PhoneFormatter get() {
        {
            return ViewContextFactory.provide(this.contextProvider.get());
        }
    }
}
