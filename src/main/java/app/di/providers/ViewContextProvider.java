/*
 * Obtains a view Context for a fragment of type T from FragmentContextProvider.provideViewContext,
 * and throws NullPointerException when that returns null.
 */
package app.di.providers;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class ViewContextProvider<T extends Fragment> implements dagger.internal.Factory<Context> {


        public static <T extends Fragment> Context provideViewContext(FragmentContextProvider<T> contextProvider, T fragment) {
            return dagger.internal.Preconditions.checkNotNullFromProvides(contextProvider.provideViewContext(fragment));
        }


}
