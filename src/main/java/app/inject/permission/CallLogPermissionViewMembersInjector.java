/*
 * Sets the presenter field of a GiveCallLogPermissionView to the given PermissionRequester. The
 * direct assignment requires that field to be visible from this package.
 */
package app.inject.permission;

import ai.sync.calls.contacts.feature.permission.view.GiveCallLogPermissionView;

import permissionrequest.PermissionRequester;

public abstract class CallLogPermissionViewMembersInjector implements dagger.MembersInjector<GiveCallLogPermissionView> {
  public static void injectPresenter(GiveCallLogPermissionView instance,
      PermissionRequester presenter) {
    instance.presenter = presenter;
  }
}
