/*
 * Provides ShareActions by calling ComponentFactory.createNavigator with a ContactListFragment and
 * a ContactActionRouter. The provision fails with an exception if createNavigator returns null.
 */
package app.di.navigation;

import app.contacts.ui.ContactListFragment;
import app.contacts.ui.ShareActions;
import app.dialer.ContactActionRouter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class RouterProvider implements Factory<ShareActions> {
    public static ShareActions provideRouter(ComponentFactory componentFactory, ContactListFragment fragment, ContactActionRouter analytics) {
        return Preconditions.checkNotNullFromProvides(componentFactory.createNavigator(fragment, analytics));
    }
}
