/*
 * Assigns a PermissionRequester to the presenter field of a
 * GiveContactsPermissionActivityListItemView. The assignment is direct, with no null check or
 * other logic.
 */
package app.inject.permission;

import ai.sync.calls.contacts.feature.permission.view.GiveContactsPermissionActivityListItemView;

import permissionrequest.PermissionRequester;

public abstract class ContactsPermissionActivityItemMembersInjector implements dagger.MembersInjector<GiveContactsPermissionActivityListItemView> {
  public static void injectPresenter(GiveContactsPermissionActivityListItemView instance,
      PermissionRequester presenter) {
    instance.presenter = presenter;
  }
}
