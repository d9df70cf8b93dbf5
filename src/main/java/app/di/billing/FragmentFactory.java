/*
 * Supplies a FragmentSmsNavigator bound to a Fragment taken from an injected provider. The
 * provider is stored as is and read only in get(), so every get() builds a fresh navigator around
 * whatever Fragment the provider returns at that moment.
 */
package app.di.billing;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FragmentFactory implements Factory<FragmentSmsNavigator> {
    private final Provider<Fragment> fragment;

    public FragmentFactory(Provider<Fragment> fragment) {
        this.fragment = fragment;
    }

    public static FragmentFactory create(Provider<Fragment> fragment) {
        return new FragmentFactory(fragment);
    }

    public static FragmentSmsNavigator newInstance(Fragment fragment) {
        return new FragmentSmsNavigator(fragment);
    }

    @Override
    public FragmentSmsNavigator get() {
        return newInstance(fragment.get());
    }
}
