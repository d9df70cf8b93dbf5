package app.di.providers;

import androidx.appcompat.app.AppCompatActivity;

public final class AppCompatActivityProvider<T extends AppCompatActivity> implements pp.d_2<AppCompatActivity> {


    /**
     * Returns activityContextProvider's AppCompatActivity view of activity. This class holds no
     * fields or state.
     */
    public static <T extends AppCompatActivity> AppCompatActivity provide(
            ActivityContextProvider<T> activityContextProvider, T activity) {
        return pp.f_2.f(activityContextProvider.asAppCompatActivity(activity));
    }



}
