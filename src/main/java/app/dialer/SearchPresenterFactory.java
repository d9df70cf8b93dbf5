/*
 * Dagger factory that builds a ContactActionRouter from eight dependencies: the hosting
 * FragmentActivity, workspace state, task and note navigators, a phone formatter, SIM card
 * manager, call permissions and a permission requester. The constructor only stores the providers.
 * get() resolves all eight at call time and passes them to newInstance, which forwards them in the
 * router's constructor order. create and the constructor are interchangeable ways to build the
 * factory.
 */
package app.dialer;

import androidx.fragment.app.FragmentActivity;

import app.util2.PhoneFormatter;

import app.sim.SimCardManager;

import permissionrequest.PermissionRequester;

import app.workspace2.WorkspaceState;

import javax.inject.Provider;

import di.billing.NoteNavigator;

import di.billing.TaskNavigator;

import permission.CallPermissions;

import dagger.internal.Factory;

public final class SearchPresenterFactory implements Factory<ContactActionRouter> {
  /**
   * Every field is a provider rather than a value, so nothing is resolved until get() runs.
   */
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<WorkspaceState> workspaceStateProvider;

  private final Provider<TaskNavigator> taskNavigatorProvider;

  private final Provider<NoteNavigator> noteNavigatorProvider;

  private final Provider<PhoneFormatter> phoneFormatterProvider;

  private final Provider<SimCardManager> simCardManagerProvider;

  private final Provider<CallPermissions> callPermissionsProvider;

  private final Provider<PermissionRequester> permissionRequesterProvider;

  /**
   * Parameter order here must match create() and the field assignments; the types all differ, so a
   * swapped argument fails to compile rather than crossing wires.
   */
  public SearchPresenterFactory(Provider<FragmentActivity> activityProvider,
      Provider<WorkspaceState> workspaceStateProvider,
      Provider<TaskNavigator> taskNavigatorProvider,
      Provider<NoteNavigator> noteNavigatorProvider,
      Provider<PhoneFormatter> phoneFormatterProvider,
      Provider<SimCardManager> simCardManagerProvider,
      Provider<CallPermissions> callPermissionsProvider,
      Provider<PermissionRequester> permissionRequesterProvider) {
    this.activityProvider = activityProvider;
    this.workspaceStateProvider = workspaceStateProvider;
    this.taskNavigatorProvider = taskNavigatorProvider;
    this.noteNavigatorProvider = noteNavigatorProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.simCardManagerProvider = simCardManagerProvider;
    this.callPermissionsProvider = callPermissionsProvider;
    this.permissionRequesterProvider = permissionRequesterProvider;
  }

  public static SearchPresenterFactory create(Provider<FragmentActivity> activityProvider,
      Provider<WorkspaceState> workspaceStateProvider,
      Provider<TaskNavigator> taskNavigatorProvider,
      Provider<NoteNavigator> noteNavigatorProvider,
      Provider<PhoneFormatter> phoneFormatterProvider,
      Provider<SimCardManager> simCardManagerProvider,
      Provider<CallPermissions> callPermissionsProvider,
      Provider<PermissionRequester> permissionRequesterProvider) {
    return new SearchPresenterFactory(activityProvider, workspaceStateProvider, taskNavigatorProvider, noteNavigatorProvider, phoneFormatterProvider, simCardManagerProvider, callPermissionsProvider, permissionRequesterProvider);
  }

  /**
   * Forwards its arguments unchanged, so a change to ContactActionRouter's constructor must be
   * mirrored here and in get().
   */
  public static ContactActionRouter newInstance(FragmentActivity activity, WorkspaceState workspaceState,
      TaskNavigator taskNavigator, NoteNavigator noteNavigator, PhoneFormatter phoneFormatter,
      SimCardManager simCardManager, CallPermissions callPermissions,
      PermissionRequester permissionRequester) {
    return new ContactActionRouter(activity, workspaceState, taskNavigator, noteNavigator, phoneFormatter, simCardManager, callPermissions, permissionRequester);
  }

  @Override
  public ContactActionRouter get() {
    // Each call resolves all eight providers afresh and builds a new router, so the activity it
    // holds is the one the provider returns at that moment.
    return newInstance(activityProvider.get(), workspaceStateProvider.get(), taskNavigatorProvider.get(), noteNavigatorProvider.get(), phoneFormatterProvider.get(), simCardManagerProvider.get(), callPermissionsProvider.get(), permissionRequesterProvider.get());
  }
}
