/*
 * Supplies an Activity for any AppCompatActivity subtype T by routing it through
 * ActivityContextProvider.asActivity. get() resolves the activity from its provider on each call
 * and forwards it to the static provide. That method raises NullPointerException when asActivity
 * yields null.
 */
package app.di.providers;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shares its constructor shape with ActivityContextFactory and differs only in calling asActivity,
 * so both can be built from the same pair of dependencies.
 */
public final class ActivityFactory<T extends AppCompatActivity> implements dagger.internal.Factory<Activity> {

    private final ActivityContextProvider<T> activityContextProvider;
    private final javax.inject.Provider<T> activityProvider;

    public ActivityFactory(ActivityContextProvider<T> activityContextProvider, javax.inject.Provider<T> activityProvider) {
        this.activityContextProvider = activityContextProvider;
        this.activityProvider = activityProvider;
    }

    public static <T extends AppCompatActivity> ActivityFactory<T> create(
            ActivityContextProvider<T> activityContextProvider, javax.inject.Provider<T> activityProvider) {
        return new ActivityFactory<>(activityContextProvider, activityProvider);
    }

    public static <T extends AppCompatActivity> Activity provide(ActivityContextProvider<T> activityContextProvider, T activity) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(activityContextProvider.asActivity(activity));
    }

    @Override
    public Activity get() {
        T activity = activityProvider.get();
        return provide(activityContextProvider, activity);
    }

}
