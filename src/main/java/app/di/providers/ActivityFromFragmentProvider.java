package app.di.providers;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class ActivityFromFragmentProvider<T extends Fragment> implements pp.d_2<Activity> {


        /**
         * Takes the Activity for fragment from fragmentContextProvider. Nothing is stored between
         * calls.
         */
        public static <T extends Fragment> Activity provide(FragmentContextProvider<T> fragmentContextProvider, T fragment) {
            return pp.f_2.f(fragmentContextProvider.provideActivity(fragment));
        }

}
