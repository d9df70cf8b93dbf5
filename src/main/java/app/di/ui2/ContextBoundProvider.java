/*
 * Dagger factory that builds a new SimCardPickerMapper on every get(), from the Android Context
 * supplied by the injected provider.
 */
package app.di.ui2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextBoundProvider implements Factory<SimCardPickerMapper> {
    private final Provider<Context> contextProvider;

    public ContextBoundProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextBoundProvider create(Provider<Context> contextProvider) {
        return new ContextBoundProvider(contextProvider);
    }

    /**
     * Lets callers that already hold a Context build the mapper without creating a factory.
     */
    public static SimCardPickerMapper newInstance(Context context) {
        return new SimCardPickerMapper(context);
    }

    @Override
    public SimCardPickerMapper get() {
        return newInstance(contextProvider.get());
    }
}
