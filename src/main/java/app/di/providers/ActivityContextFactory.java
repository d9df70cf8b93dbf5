/*
 * Supplies a Context for any AppCompatActivity subtype T by passing the activity through
 * ActivityContextProvider.asContext. get() pulls the activity from its provider on each call and
 * hands it to the static provide. That method throws NullPointerException if asContext returns
 * null.
 */
package app.di.providers;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The bound on T lets one class serve every activity type, while keeping the
 * ActivityContextProvider and the activity provider typed to the same T.
 */
public final class ActivityContextFactory<T extends AppCompatActivity> implements dagger.internal.Factory<Context> {

    private final ActivityContextProvider<T> activityContextProvider;
    private final javax.inject.Provider<T> activityProvider;

    public ActivityContextFactory(ActivityContextProvider<T> activityContextProvider, javax.inject.Provider<T> activityProvider) {
        this.activityContextProvider = activityContextProvider;
        this.activityProvider = activityProvider;
    }

    public static <T extends AppCompatActivity> ActivityContextFactory<T> create(
            ActivityContextProvider<T> activityContextProvider, javax.inject.Provider<T> activityProvider) {
        return new ActivityContextFactory<>(activityContextProvider, activityProvider);
    }

    public static <T extends AppCompatActivity> Context provide(ActivityContextProvider<T> activityContextProvider, T activity) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(activityContextProvider.asContext(activity));
    }

    @Override
    public Context get() {
        // The activity is fetched anew on every get() rather than stored, so this factory never
        // caches it.
        T activity = activityProvider.get();
        return provide(activityContextProvider, activity);
    }

}
