/*
 * Creates a MessageDialogs bound to a Fragment taken from the stored Provider at each get(), so
 * each call yields a new MessageDialogs. newInstance does the same for a ready Fragment, and
 * create wraps a Provider in a new factory.
 */
package app.message2;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FragmentFactory implements Factory<MessageDialogs> {
    private final Provider<Fragment> fragmentProvider;

    public FragmentFactory(Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public MessageDialogs get() {
        return newInstance(this.fragmentProvider.get());
    }

    public static FragmentFactory create(Provider<Fragment> fragmentProvider) {
        return new FragmentFactory(fragmentProvider);
    }

    public static MessageDialogs newInstance(Fragment fragment) {
        return new MessageDialogs(fragment);
    }
}
