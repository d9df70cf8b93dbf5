package app.velnetec;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new VelneTecHandler on every get(), and asks the provider for deps each time.
 */
public final class WrappedFactory implements Factory<VelneTecHandler> {
    private final Provider<VelneTecDeps> provider;

    public WrappedFactory(Provider<VelneTecDeps> provider) {
        this.provider = provider;
    }

    @Override
    public VelneTecHandler get() {
        return newInstance(this.provider.get());
    }

    public static WrappedFactory create(Provider<VelneTecDeps> provider2) {
        return new WrappedFactory(provider2);
    }

    /**
     * Lets callers that already hold deps build a handler without a factory.
     */
    public static VelneTecHandler newInstance(VelneTecDeps velneTecDeps) {
        return new VelneTecHandler(velneTecDeps);
    }
}
