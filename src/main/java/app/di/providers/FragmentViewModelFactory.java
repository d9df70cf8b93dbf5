/*
 * Supplies the view-model interface IVM for a fragment of type T by calling
 * FragmentViewModelBinder.createViewModel. An instance keeps the binder, a fragment provider and a
 * provider of the concrete ViewModel VM. get() resolves the fragment but passes the VM provider
 * through unresolved, so the binder decides when VM is fetched. A null result from createViewModel
 * raises NullPointerException.
 */
package app.di.providers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

public final class FragmentViewModelFactory<T extends Fragment, VM extends ViewModel, IVM> implements dagger.internal.Factory<IVM> {

    private final FragmentViewModelBinder<T, VM, IVM> binder;
    private final javax.inject.Provider<T> fragmentProvider;
    private final javax.inject.Provider<VM> viewModelProvider;

    public FragmentViewModelFactory(FragmentViewModelBinder<T, VM, IVM> binder,
                                    javax.inject.Provider<T> fragmentProvider,
                                    javax.inject.Provider<VM> viewModelProvider) {
        this.binder = binder;
        this.fragmentProvider = fragmentProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static <T extends Fragment, VM extends ViewModel, IVM> FragmentViewModelFactory<T, VM, IVM> create(
            FragmentViewModelBinder<T, VM, IVM> binder, javax.inject.Provider<T> fragmentProvider, javax.inject.Provider<VM> viewModelProvider) {
        return new FragmentViewModelFactory<>(binder, fragmentProvider, viewModelProvider);
    }

    public static <T extends Fragment, VM extends ViewModel, IVM> IVM provideViewModel(
            FragmentViewModelBinder<T, VM, IVM> binder, T fragment, javax.inject.Provider<VM> viewModelProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(binder.createViewModel(fragment, viewModelProvider));
    }

    @Override
    public IVM get() {
        T fragment = fragmentProvider.get();
        // The same binder type also backs FragmentProvider.provideFragment, which calls its
        // asFragment method to supply the Fragment binding.
        return provideViewModel(binder, fragment, viewModelProvider);
    }

}
