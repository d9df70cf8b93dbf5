package app.dialer;

import androidx.fragment.app.FragmentActivity;

import app.util2.PhoneFormatter;

import app.sim.SimCardManager;

import app.di.factories.PermissionRequester;

import app.workspace2.WorkspaceState;

import bq.a_2;

import di.billing.NoteNavigator;

import di.billing.TaskNavigator;

import permission.CallPermissions;

import pp.d_2;

/**
 * Produces a ContactActionRouter from eight separately supplied values. get() creates a new router
 * each time and asks every field again, so no router or argument is cached by this class.
 */
public final class SearchPresenterFactory implements d_2<ContactActionRouter> {
  private final a_2<FragmentActivity> activityProvider;

  private final a_2<WorkspaceState> workspaceStateProvider;

  private final a_2<TaskNavigator> taskNavigatorProvider;

  private final a_2<NoteNavigator> noteNavigatorProvider;

  private final a_2<PhoneFormatter> phoneFormatterProvider;

  private final a_2<SimCardManager> simCardManagerProvider;

  private final a_2<CallPermissions> callPermissionsProvider;

  private final a_2<PermissionRequester> permissionRequesterProvider;

  public SearchPresenterFactory(a_2<FragmentActivity> activityProvider,
      a_2<WorkspaceState> workspaceStateProvider,
      a_2<TaskNavigator> taskNavigatorProvider,
      a_2<NoteNavigator> noteNavigatorProvider,
      a_2<PhoneFormatter> phoneFormatterProvider,
      a_2<SimCardManager> simCardManagerProvider,
      a_2<CallPermissions> callPermissionsProvider,
      a_2<PermissionRequester> permissionRequesterProvider) {
    this.activityProvider = activityProvider;
    this.workspaceStateProvider = workspaceStateProvider;
    this.taskNavigatorProvider = taskNavigatorProvider;
    this.noteNavigatorProvider = noteNavigatorProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.simCardManagerProvider = simCardManagerProvider;
    this.callPermissionsProvider = callPermissionsProvider;
    this.permissionRequesterProvider = permissionRequesterProvider;
  }

  public static SearchPresenterFactory create(a_2<FragmentActivity> activityProvider,
      a_2<WorkspaceState> workspaceStateProvider,
      a_2<TaskNavigator> taskNavigatorProvider,
      a_2<NoteNavigator> noteNavigatorProvider,
      a_2<PhoneFormatter> phoneFormatterProvider,
      a_2<SimCardManager> simCardManagerProvider,
      a_2<CallPermissions> callPermissionsProvider,
      a_2<PermissionRequester> permissionRequesterProvider) {
    return new SearchPresenterFactory(activityProvider, workspaceStateProvider, taskNavigatorProvider, noteNavigatorProvider, phoneFormatterProvider, simCardManagerProvider, callPermissionsProvider, permissionRequesterProvider);
  }

  /**
   * The arguments are passed positionally in ContactActionRouter constructor order. Each parameter
   * has a distinct type, so a reordering that mismatches the constructor fails to compile rather
   * than silently swapping values. Keep create, the constructor, newInstance and get in that same
   * order when adding a dependency.
   */
  public static ContactActionRouter newInstance(FragmentActivity activity, WorkspaceState workspaceState,
      TaskNavigator taskNavigator, NoteNavigator noteNavigator, PhoneFormatter phoneFormatter,
      SimCardManager simCardManager, CallPermissions callPermissions,
      PermissionRequester permissionRequester) {
    return new ContactActionRouter(activity, workspaceState, taskNavigator, noteNavigator, phoneFormatter, simCardManager, callPermissions, permissionRequester);
  }

  @Override
  public ContactActionRouter get() {
    // Field values are fetched in parameter order on every call. An exception from any of them
    // means no router is built.
    return newInstance(activityProvider.get(), workspaceStateProvider.get(), taskNavigatorProvider.get(), noteNavigatorProvider.get(), phoneFormatterProvider.get(), simCardManagerProvider.get(), callPermissionsProvider.get(), permissionRequesterProvider.get());
  }
}
