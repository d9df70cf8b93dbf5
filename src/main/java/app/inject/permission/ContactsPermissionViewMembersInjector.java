/*
 * Writes a PermissionRequester into the presenter field of a GiveContactsPermissionView. The
 * method only assigns and does not validate its argument.
 */
package app.inject.permission;

import ai.sync.calls.contacts.feature.permission.view.GiveContactsPermissionView;

import permissionrequest.PermissionRequester;

public abstract class ContactsPermissionViewMembersInjector implements dagger.MembersInjector<GiveContactsPermissionView> {
  public static void injectPresenter(GiveContactsPermissionView instance,
      PermissionRequester presenter) {
    instance.presenter = presenter;
  }
}
