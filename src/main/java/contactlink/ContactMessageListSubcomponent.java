package contactlink;

import ai.sync.calls.businesscard.feature.contactdetails.ContactMessageListFragment;

import dagger.android.AndroidInjector;

/**
 * Member injector for ContactMessageListFragment; its factory receives the fragment instance to
 * fill.
 */
public interface ContactMessageListSubcomponent extends AndroidInjector<ContactMessageListFragment> {

    interface ContactMessageListSubcomponentBuilder extends AndroidInjector.Factory<ContactMessageListFragment> {
    }
}
