/*
 * Provides the FragmentManager that ComponentFactory.getChildManager returns for a
 * ContactListFragment. checkNotNullFromProvides turns a null return into an exception.
 */
package app.di.navigation;

import androidx.fragment.app.FragmentManager;

import app.contacts.ui.ContactListFragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class FragmentManagerProvider implements Factory<FragmentManager> {
    public static FragmentManager provideFragmentManager(ComponentFactory componentFactory, ContactListFragment fragment) {
        return Preconditions.checkNotNullFromProvides(componentFactory.getChildManager(fragment));
    }
}
