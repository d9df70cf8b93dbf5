package app.di.navigation;

import androidx.fragment.app.FragmentManager;

import app.contacts.ui.ContactListFragment;

import factory.ComponentBuilder;
import factory.Factory;

public final class FragmentManagerProvider implements Factory<FragmentManager> {
    /**
     * Gets the child manager for the given fragment through the component factory.
     */
    public static FragmentManager provideFragmentManager(ComponentFactory componentFactory, ContactListFragment fragment) {
        return ComponentBuilder.checkNotNullFromProvides(componentFactory.getChildManager(fragment));
    }
}
