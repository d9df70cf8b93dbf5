/*
 * Sets the adapter, the meeting-created delegate and the router of a ContactListMeetingsFragment
 * by plain field assignment, so those fields must be accessible from this package.
 */
package app.screen;

import adapter.diff.DiffListAdapter;

import app.nortevex.ContactMeetingCreatedDelegate;

import dagger.MembersInjector;

public abstract class ObjectFieldInjector implements MembersInjector<ContactListMeetingsFragment> {

	public static void injectAdapter(ContactListMeetingsFragment instance, DiffListAdapter adapter) {
		instance.adapter = adapter;
	}

	public static void injectContactMeetingsDelegate(ContactListMeetingsFragment instance, ContactMeetingCreatedDelegate sender) {
		// The parameter named sender is stored in contactMeetingsDelegate.
		instance.contactMeetingsDelegate = sender;
	}

	public static void injectNavigation(ContactListMeetingsFragment instance, MeetingListRouter navigation) {
		instance.navigation = navigation;
	}
}
