/*
 * Builds a SuggestedNamePresenter from a Fragment and a Context, then passes the new presenter and
 * a SuggestedNameView to ViewModelMembersInjector.injectViewModel before returning it. The static
 * newInstance skips that second step, so only get performs it.
 */
package app.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.di.viewmodel.ViewModelMembersInjector;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FragmentDelegateFactory implements Factory<SuggestedNamePresenter> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<SuggestedNameView> hostProvider;
    private final Provider<Context> contextProvider;

    /**
     * Arguments arrive as fragment, context, view; the third one feeds hostProvider.
     */
    public FragmentDelegateFactory(Provider<Fragment> provider, Provider<Context> provider2, Provider<SuggestedNameView> provider3) {
        this.fragmentProvider = provider;
        this.contextProvider = provider2;
        this.hostProvider = provider3;
    }

    public static FragmentDelegateFactory of(Provider<Fragment> provider, Provider<Context> provider2, Provider<SuggestedNameView> provider3) {
        return new FragmentDelegateFactory(provider, provider2, provider3);
    }

    public static SuggestedNamePresenter newInstance(Fragment fragment, Context context) {
        return new SuggestedNamePresenter(fragment, context);
    }

    @Override
    public SuggestedNamePresenter get() {
        SuggestedNamePresenter newInstance = newInstance(this.fragmentProvider.get(), this.contextProvider.get());
        // The view is taken from its provider on each call, after the presenter has been
        // constructed.
        ViewModelMembersInjector.injectViewModel(newInstance, this.hostProvider.get());
        return newInstance;
    }
}
