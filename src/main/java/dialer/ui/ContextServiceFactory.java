/*
 * Creates DialpadItemMapper for Dagger from a single Context provider. get() resolves the Context
 * and newInstance constructs the mapper, so each call yields a new mapper.
 */
package dialer.ui;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextServiceFactory implements Factory<DialpadItemMapper> {
    private final Provider<Context> contextProvider;

    /**
     * Only the provider is stored; no Context is obtained until get() is called.
     */
    public ContextServiceFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static ContextServiceFactory create(Provider<Context> provider) {
        return new ContextServiceFactory(provider);
    }

    public static DialpadItemMapper newInstance(Context context) {
        return new DialpadItemMapper(context);
    }

    @Override // javax.inject.Provider
    public DialpadItemMapper get() {
        return newInstance(this.contextProvider.get());
    }
}
