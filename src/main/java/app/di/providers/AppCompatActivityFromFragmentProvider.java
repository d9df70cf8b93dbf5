/*
 * Gets an AppCompatActivity for a fragment of type T from
 * FragmentContextProvider.provideAppCompatActivity. The static provide throws NullPointerException
 * on a null result.
 */
package app.di.providers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public abstract class AppCompatActivityFromFragmentProvider<T extends Fragment> implements dagger.internal.Factory<AppCompatActivity> {


        public static <T extends Fragment> AppCompatActivity provide(
                FragmentContextProvider<T> fragmentContextProvider, T fragment) {
            return dagger.internal.Preconditions.checkNotNullFromProvides(fragmentContextProvider.provideAppCompatActivity(fragment));
        }



}
