package app.di.navigation;

import app.contacts.ui.ContactListFragment;

import factory.ComponentBuilder;
import factory.Factory;

public final class CompositeDisposableProvider implements Factory<io.reactivex.disposables.b_2> {
    /**
     * Delegates to the component factory; the result passes through checkNotNullFromProvides
     * before it is returned.
     */
    public static io.reactivex.disposables.b_2 provideCompositeDisposable(ComponentFactory componentFactory, ContactListFragment fragment) {
        return ComponentBuilder.checkNotNullFromProvides(componentFactory.disposables(fragment));
    }
}
