/*
 * Declares an injector for ContactListFragment, plus a nested factory type that creates one.
 */
package app.di5;

import app.contacts.ui.ContactListFragment;
import dagger.android.AndroidInjector;

public interface ContactsSubcomponent extends AndroidInjector<ContactListFragment> {
    public static interface Builder extends AndroidInjector.Factory<ContactListFragment> {
    }
}
