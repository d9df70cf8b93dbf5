/*
 * Exposes a fragment of type T as a plain Fragment through
 * FragmentContextProvider.provideFragment. An instance holds that provider and a fragment
 * provider. get() resolves the fragment each time and uses the static provide, which throws
 * NullPointerException if provideFragment returns null.
 */
package app.di.providers;

import androidx.fragment.app.Fragment;

/**
 * One class covers every fragment subtype, and T ties the accepted FragmentContextProvider to the
 * fragment the provider yields.
 */
public final class FragmentFactory<T extends Fragment> implements dagger.internal.Factory<Fragment> {
    private final FragmentContextProvider<T> fragmentContextProvider;
    private final javax.inject.Provider<T> fragmentProvider;

    public FragmentFactory(FragmentContextProvider<T> fragmentContextProvider, javax.inject.Provider<T> fragmentProvider) {
        this.fragmentContextProvider = fragmentContextProvider;
        this.fragmentProvider = fragmentProvider;
    }

    public static <T extends Fragment> FragmentFactory<T> create(
            FragmentContextProvider<T> fragmentContextProvider, javax.inject.Provider<T> fragmentProvider) {
        return new FragmentFactory<>(fragmentContextProvider, fragmentProvider);
    }

    public static <T extends Fragment> Fragment provide(FragmentContextProvider<T> fragmentContextProvider, T fragment) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(fragmentContextProvider.provideFragment(fragment));
    }

    @Override
    public Fragment get() {
        T fragment = this.fragmentProvider.get();
        return provide(fragmentContextProvider, fragment);
    }

}
