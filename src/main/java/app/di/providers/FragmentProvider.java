/*
 * Turns a fragment of type T into a plain Fragment through FragmentViewModelBinder.asFragment,
 * with VM and IVM matching the binder's type parameters. A null result throws
 * NullPointerException.
 */
package app.di.providers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

public abstract class FragmentProvider< T extends Fragment, VM extends ViewModel, IVM > implements dagger.internal.Factory<Fragment> {

        public static <T extends Fragment, VM extends ViewModel, IVM> Fragment provideFragment(
                FragmentViewModelBinder<T, VM, IVM> binder, T fragment) {
            return dagger.internal.Preconditions.checkNotNullFromProvides(binder.asFragment(fragment));
        }

}
