/*
 * Static setters that write a ContactActionRouter, a DiffListAdapter and a ContactEditView into
 * the activityNavigation, adapter and editBaseViewModel fields of a CreateContactFragment. Each
 * setter is one plain assignment with no null check, and the abstract class cannot be
 * instantiated.
 */
package app.createcontact;

import adapter.diff.DiffListAdapter;

import app.contactedit.ContactEditView;
import app.dialer.ContactActionRouter;

import dagger.MembersInjector;

public abstract class SmsMembersInjector implements MembersInjector<CreateContactFragment> {
    public static void injectActivityNavigation(CreateContactFragment fragment, ContactActionRouter activityNavigation) {
        fragment.activityNavigation = activityNavigation;
    }

    public static void injectAdapter(CreateContactFragment fragment, DiffListAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void injectEditBaseViewModel(CreateContactFragment fragment, ContactEditView editBaseViewModel) {
        fragment.editBaseViewModel = editBaseViewModel;
    }
}
