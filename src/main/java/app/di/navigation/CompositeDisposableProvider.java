/*
 * Provides the RxJava CompositeDisposable that ComponentFactory.disposables returns for a
 * ContactListFragment, and throws instead of injecting if that call returns null.
 */
package app.di.navigation;

import app.contacts.ui.ContactListFragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class CompositeDisposableProvider implements Factory<io.reactivex.disposables.CompositeDisposable> {
    public static io.reactivex.disposables.CompositeDisposable provideCompositeDisposable(ComponentFactory componentFactory, ContactListFragment fragment) {
        return Preconditions.checkNotNullFromProvides(componentFactory.disposables(fragment));
    }
}
