package app.message2;

import androidx.fragment.app.Fragment;

import bq.a_2;

import pp.d_2;

public final class FragmentFactory implements d_2<MessageDialogs> {
    private final a_2<Fragment> fragmentProvider;

    public FragmentFactory(a_2<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public MessageDialogs get() {
        return newInstance(this.fragmentProvider.get());
    }

    public static FragmentFactory create(a_2<Fragment> fragmentProvider) {
        return new FragmentFactory(fragmentProvider);
    }

    /**
     * MessageDialogs is bound to the Fragment it receives. Each get() fetches the fragment again
     * and creates a separate MessageDialogs.
     */
    public static MessageDialogs newInstance(Fragment fragment) {
        return new MessageDialogs(fragment);
    }
}
