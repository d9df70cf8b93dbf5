/*
 * Dagger Android injector for ContactDetailsFragment; the nested Builder is the factory that
 * creates it.
 */
package app.contact.details;

import ai.sync.calls.contact.ContactDetailsFragment;

import dagger.android.AndroidInjector;

public interface ContactDetailsFragmentSubcomponent extends AndroidInjector<ContactDetailsFragment> {
    interface Builder extends AndroidInjector.Factory<ContactDetailsFragment> {}
}
