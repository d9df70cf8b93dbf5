package app.util2;

import android.app.Application;

/**
 * Builds a new DateFormatter from the Application on every get(). Nothing is cached, so instances
 * are never shared here.
 */
public final class ApplicationScopedFactory implements pp.d_2<DateFormatter> {
    private final bq.a_2<Application> applicationProvider;

    public ApplicationScopedFactory(bq.a_2<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static  ApplicationScopedFactory create(bq.a_2<Application> applicationProvider) {
        {
            return new ApplicationScopedFactory(applicationProvider);
        }
    }

    /**
     * applicationProvider is read per call inside get().
     */
    public static  DateFormatter provide(Application application) {
        {
            return new DateFormatter(application);
        }
    }

    @Override
    public  DateFormatter get() {
        {
            return ApplicationScopedFactory.provide(this.applicationProvider.get());
        }
    }
}
