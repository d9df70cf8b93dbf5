/*
 * Creates an OpeningHoursFormatter from a Context fetched from the stored Provider each time get()
 * runs, so each call returns a new formatter. create wraps a Provider in a factory, and
 * newInstance builds from a ready Context.
 */
package app.businesscard.editstate;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BusinessCardViewFactory implements Factory<OpeningHoursFormatter> {
    private final Provider<Context> contextProvider;

    public BusinessCardViewFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public OpeningHoursFormatter get() {
        return newInstance(this.contextProvider.get());
    }

    public static BusinessCardViewFactory create(Provider<Context> contextProvider) {
        return new BusinessCardViewFactory(contextProvider);
    }

    public static OpeningHoursFormatter newInstance(Context context) {
        return new OpeningHoursFormatter(context);
    }
}
