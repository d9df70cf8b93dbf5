/*
 * Returns an activity of type T as an AppCompatActivity through
 * ActivityContextProvider.asAppCompatActivity, and throws NullPointerException when that yields
 * null.
 */
package app.di.providers;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AppCompatActivityProvider<T extends AppCompatActivity> implements dagger.internal.Factory<AppCompatActivity> {


    public static <T extends AppCompatActivity> AppCompatActivity provide(
            ActivityContextProvider<T> activityContextProvider, T activity) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(activityContextProvider.asAppCompatActivity(activity));
    }



}
