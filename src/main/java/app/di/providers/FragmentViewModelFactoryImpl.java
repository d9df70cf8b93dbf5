/*
 * Supplies the view-model interface IVM for a fragment of type T, with the same shape as
 * FragmentViewModelFactory but built on FragmentViewModelDelegate.provideViewModel. get() resolves
 * the fragment on every call and forwards the VM provider unresolved, so the delegate controls
 * when the concrete ViewModel is created. A null result from the delegate throws
 * NullPointerException.
 */
package app.di.providers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

public final class FragmentViewModelFactoryImpl<T extends Fragment, VM extends ViewModel, IVM> implements dagger.internal.Factory<IVM> {

    /**
     * The delegate is held directly and shared by every get() call. Only the fragment and the
     * ViewModel come through providers.
     */
    private final FragmentViewModelDelegate<T, VM, IVM> delegate;
    private final javax.inject.Provider<T> fragmentProvider;
    private final javax.inject.Provider<VM> viewModelProvider;

    public FragmentViewModelFactoryImpl(FragmentViewModelDelegate<T, VM, IVM> delegate,
                                        javax.inject.Provider<T> fragmentProvider,
                                        javax.inject.Provider<VM> viewModelProvider) {
        this.delegate = delegate;
        this.fragmentProvider = fragmentProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static <T extends Fragment, VM extends ViewModel, IVM> FragmentViewModelFactoryImpl<T, VM, IVM> create(
            FragmentViewModelDelegate<T, VM, IVM> delegate, javax.inject.Provider<T> fragmentProvider, javax.inject.Provider<VM> viewModelProvider) {
        return new FragmentViewModelFactoryImpl<>(delegate, fragmentProvider, viewModelProvider);
    }

    public static <T extends Fragment, VM extends ViewModel, IVM> IVM provideViewModel(
            FragmentViewModelDelegate<T, VM, IVM> delegate, T fragment, javax.inject.Provider<VM> viewModelProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(delegate.provideViewModel(fragment, viewModelProvider));
    }

    @Override
    public IVM get() {
        T fragment = fragmentProvider.get();
        return provideViewModel(delegate, fragment, viewModelProvider);
    }

}
