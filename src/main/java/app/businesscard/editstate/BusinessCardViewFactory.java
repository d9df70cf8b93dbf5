package app.businesscard.editstate;

import android.content.Context;

import bq.a_2;

import pp.d_2;

public final class BusinessCardViewFactory implements d_2<OpeningHoursFormatter> {
    private final a_2<Context> contextProvider;

    public BusinessCardViewFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public OpeningHoursFormatter get() {
        return newInstance(this.contextProvider.get());
    }

    public static BusinessCardViewFactory create(a_2<Context> contextProvider) {
        return new BusinessCardViewFactory(contextProvider);
    }

    /**
     * The formatter depends only on a Context. Each get() fetches the context again and returns a
     * new OpeningHoursFormatter.
     */
    public static OpeningHoursFormatter newInstance(Context context) {
        return new OpeningHoursFormatter(context);
    }
}
