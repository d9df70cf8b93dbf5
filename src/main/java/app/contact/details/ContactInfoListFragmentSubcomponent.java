/*
 * Dagger Android injector for ContactInfoListFragment; the nested Builder is the factory that
 * creates it.
 */
package app.contact.details;

import dagger.android.AndroidInjector;

import app.di.members.ContactInfoListFragment;

public interface ContactInfoListFragmentSubcomponent extends AndroidInjector<ContactInfoListFragment> {
    interface Builder extends AndroidInjector.Factory<ContactInfoListFragment> {}
}
