/*
 * Dagger Android injector that fills a ContactMessageListFragment; its nested Builder is the
 * factory that creates the injector.
 */
package app.contact.details;

import ai.sync.calls.businesscard.feature.contactdetails.ContactMessageListFragment;

import dagger.android.AndroidInjector;

public interface ContactMessageListFragmentSubcomponent extends AndroidInjector<ContactMessageListFragment> {
    interface Builder extends AndroidInjector.Factory<ContactMessageListFragment> {}
}
