/*
 * Obtains an Activity for a fragment of type T through FragmentContextProvider.provideActivity,
 * and raises NullPointerException if that returns null.
 */
package app.di.providers;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public abstract class ActivityFromFragmentProvider<T extends Fragment> implements dagger.internal.Factory<Activity> {


        public static <T extends Fragment> Activity provide(FragmentContextProvider<T> fragmentContextProvider, T fragment) {
            return dagger.internal.Preconditions.checkNotNullFromProvides(fragmentContextProvider.provideActivity(fragment));
        }

}
