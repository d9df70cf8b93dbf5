package app.di.navigation;

import app.contacts.ui.ContactListFragment;

import factory.ComponentBuilder;
import factory.Factory;

public final class CompositeDisposableProvider implements Factory<io.reactivex.disposables.CompositeDisposable> {
    /**
     * Delegates to the component factory; the result passes through checkNotNullFromProvides
     * before it is returned.
     */
    public static io.reactivex.disposables.CompositeDisposable provideCompositeDisposable(ComponentFactory componentFactory, ContactListFragment fragment) {
        return ComponentBuilder.checkNotNullFromProvides(componentFactory.disposables(fragment));
    }
}
