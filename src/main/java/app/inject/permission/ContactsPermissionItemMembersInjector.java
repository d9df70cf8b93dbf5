/*
 * Stores the given PermissionRequester in a GiveContactsPermissionListItemView's presenter field
 * by plain assignment, so the field must be reachable from this package.
 */
package app.inject.permission;

import ai.sync.calls.contacts.feature.permission.view.GiveContactsPermissionListItemView;

import permissionrequest.PermissionRequester;

public abstract class ContactsPermissionItemMembersInjector implements dagger.MembersInjector<GiveContactsPermissionListItemView> {
  public static void injectPresenter(GiveContactsPermissionListItemView instance,
      PermissionRequester presenter) {
    instance.presenter = presenter;
  }
}
