package app.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.di.viewmodel.ViewModelMembersInjector;

import bq.a_2;

import pp.d_2;

public final class FragmentDelegateFactory implements d_2<SuggestedNamePresenter> {
    private final a_2<Fragment> fragmentProvider;
    private final a_2<SuggestedNameView> hostProvider;
    private final a_2<Context> contextProvider;

    public FragmentDelegateFactory(a_2<Fragment> provider, a_2<Context> provider2, a_2<SuggestedNameView> provider3) {
        this.fragmentProvider = provider;
        this.contextProvider = provider2;
        this.hostProvider = provider3;
    }

    public static FragmentDelegateFactory of(a_2<Fragment> provider, a_2<Context> provider2, a_2<SuggestedNameView> provider3) {
        return new FragmentDelegateFactory(provider, provider2, provider3);
    }

    /**
     * newInstance does not supply the SuggestedNameView; get() adds it afterwards.
     */
    public static SuggestedNamePresenter newInstance(Fragment fragment, Context context) {
        return new SuggestedNamePresenter(fragment, context);
    }

    @Override
    public SuggestedNamePresenter get() {
        // The presenter is built from the fragment and context first. The view is injected after
        // construction, so it is not set during the constructor.
        SuggestedNamePresenter newInstance = newInstance(this.fragmentProvider.get(), this.contextProvider.get());
        ViewModelMembersInjector.injectViewModel(newInstance, this.hostProvider.get());
        return newInstance;
    }
}
