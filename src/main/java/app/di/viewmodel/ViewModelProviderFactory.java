/*
 * Dagger factory that builds a CallTabsSelector around a CallCounter. It keeps the provider from
 * construction and reads it on every get(), so each call creates a new selector with whatever
 * CallCounter the provider returns.
 */
package app.di.viewmodel;

import aftercall2.CallCounter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelProviderFactory implements Factory<CallTabsSelector> {
    private final Provider<CallCounter> provider;

    public ViewModelProviderFactory(Provider<CallCounter> provider) {
        this.provider = provider;
    }

    public static ViewModelProviderFactory create(Provider<CallCounter> provider) {
        return new ViewModelProviderFactory(provider);
    }

    public static CallTabsSelector newInstance(CallCounter callCounter) {
        return new CallTabsSelector(callCounter);
    }

    @Override
    public CallTabsSelector get() {
        return newInstance(provider.get());
    }
}
