/*
 * Writes an adapter and a navigator into a ContactMessageListFragment, with one static method for
 * each. Because the fragment lives in another package, both fields must be public for these
 * assignments to compile. The two calls are independent and can run in either order.
 */
package app.injection.contactdetails;

import ai.sync.calls.businesscard.feature.contactdetails.ContactMessageListFragment;

import adapter.diff.DiffListAdapter;

import dagger.MembersInjector;

public final class ContactMessageListMembersInjector implements MembersInjector<ContactMessageListFragment> {
    public void injectMembers(ContactMessageListFragment contactMessageListFragment) {
        throw new UnsupportedOperationException();
    }

    public static void injectAdapter(ContactMessageListFragment contactMessageListFragment, DiffListAdapter diffListAdapter) {
        contactMessageListFragment.adapter = diffListAdapter;
    }

    public static void injectNavigator(ContactMessageListFragment contactMessageListFragment, FragmentContactMessageNavigator fragmentContactMessageNavigator) {
        contactMessageListFragment.navigator = fragmentContactMessageNavigator;
    }
}
