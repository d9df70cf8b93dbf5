/*
 * Assigns the adapter and the ContactEditView of an EditFullContactFragment directly to its
 * fields, so those fields must be reachable from this package.
 */
package app.settings;

import adapter.diff.DiffListAdapter;

import app.contactedit.ContactEditView;

import dagger.MembersInjector;

public abstract class SettingsFieldInjector implements MembersInjector<EditFullContactFragment> {

	public static void injectAdapter(EditFullContactFragment instance, DiffListAdapter adapter) {
		instance.adapter = adapter;
	}

	public static void injectEditBaseViewModel(EditFullContactFragment instance, ContactEditView model) {
		instance.editBaseViewModel = model;
	}
}
