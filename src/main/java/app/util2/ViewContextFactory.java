/*
 * Creates a PhoneFormatter from a Context resolved at each get() call. provide constructs a new
 * instance every time, so no null check is needed.
 */
package app.util2;

import android.content.Context;

public final class ViewContextFactory implements dagger.internal.Factory<PhoneFormatter> {
    private final javax.inject.Provider<Context> contextProvider;

    public ViewContextFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static  ViewContextFactory create(javax.inject.Provider<Context> contextProvider) {
        {
            return new ViewContextFactory(contextProvider);
        }
    }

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
