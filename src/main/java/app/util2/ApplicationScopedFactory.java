/*
 * Creates a DateFormatter from the Application that is resolved on each get() call. provide
 * constructs a new DateFormatter every time and needs no null check, since a constructor call
 * never yields null.
 */
package app.util2;

import android.app.Application;

public final class ApplicationScopedFactory implements dagger.internal.Factory<DateFormatter> {
    private final javax.inject.Provider<Application> applicationProvider;

    public ApplicationScopedFactory(javax.inject.Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static  ApplicationScopedFactory create(javax.inject.Provider<Application> applicationProvider) {
        {
            return new ApplicationScopedFactory(applicationProvider);
        }
    }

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
