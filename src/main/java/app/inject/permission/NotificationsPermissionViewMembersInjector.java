/*
 * Places the given PermissionRequester into a GiveNotificationsPermissionView's presenter field
 * through a direct field write, with no checks.
 */
package app.inject.permission;

import ai.sync.calls.contacts.feature.permission.view.GiveNotificationsPermissionView;

import permissionrequest.PermissionRequester;

public abstract class NotificationsPermissionViewMembersInjector implements dagger.MembersInjector<GiveNotificationsPermissionView> {
  public static void injectPresenter(GiveNotificationsPermissionView instance,
      PermissionRequester presenter) {
    instance.presenter = presenter;
  }
}
