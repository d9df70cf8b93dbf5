/*
 * Supplies a WelcomePresenter by calling createPresenter on a held WelcomePresenterFactory. The
 * static provide rejects a null presenter with NullPointerException.
 */
package app.di.injectors;

import app.presenters.WelcomePresenter;

public final class ComponentProviderFactory implements dagger.internal.Factory<WelcomePresenter> {
    /**
     * Held directly, not through a Provider, so every get() call asks this same factory object for
     * a presenter.
     */
    private final WelcomePresenterFactory factory;

    public ComponentProviderFactory(WelcomePresenterFactory factory) {
        this.factory = factory;
    }

    public static  ComponentProviderFactory create(WelcomePresenterFactory factory) {
        {
            return new ComponentProviderFactory(factory);
        }
    }

    public static  WelcomePresenter provide(WelcomePresenterFactory factory) {
        {
            return dagger.internal.Preconditions.checkNotNullFromProvides(factory.createPresenter());
        }
    }

    @Override
    public  WelcomePresenter get() {
        {
            return ComponentProviderFactory.provide(this.factory);
        }
    }
}
