/*
 * Dagger factory that produces the ContactActionRouter for a contact-details activity of type T.
 * get() resolves all eight providers in the order the static method takes them and passes the
 * values to createContactDetailsPresenter on the ContactDetailsFactories module. The module's
 * result must be non-null. Nothing is cached here, so every get() builds a fresh router and pulls
 * fresh values from each provider.
 */
package app.contact.details;

import ai.sync.calls.activity.call.info.BaseContactDetailsActivity;

import javax.inject.Provider;

import di.billing.NoteNavigator;
import di.billing.TaskNavigator;

import app.workspace2.WorkspaceState;

import app.util2.PhoneFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.sim.SimCardManager;

import permissionrequest.PermissionRequester;

import permission.CallPermissions;

import app.dialer.ContactActionRouter;

public final class ProvideContactDetailsPresenterFactory<T extends BaseContactDetailsActivity> implements Factory<ContactActionRouter> {
    /**
     * Each field holds a provider rather than a value, so nothing is resolved until get() runs.
     * This lets the factory be wired before its dependencies are ready.
     */
    private final Provider<T> activityProvider;
    private final Provider<CallPermissions> callPermissionsProvider;
    private final ContactDetailsFactories<T> module;
    private final Provider<NoteNavigator> noteNavigatorProvider;
    private final Provider<PermissionRequester> permissionRequesterProvider;
    private final Provider<PhoneFormatter> phoneFormatterProvider;
    /**
     * Named routerProvider but typed WorkspaceState; it feeds the workspaceState parameter of the
     * module call.
     */
    private final Provider<WorkspaceState> routerProvider;
    private final Provider<SimCardManager> simCardManagerProvider;
    private final Provider<TaskNavigator> taskNavigatorProvider;

    /**
     * The argument order here differs from the field order. create() and the static method use the
     * same order as this constructor, so keep all three in step when adding a dependency.
     */
    public ProvideContactDetailsPresenterFactory(ContactDetailsFactories<T> module, Provider<T> activityProvider, Provider<WorkspaceState> routerProvider, Provider<TaskNavigator> taskNavigatorProvider, Provider<NoteNavigator> noteNavigatorProvider, Provider<PhoneFormatter> phoneFormatterProvider, Provider<SimCardManager> simCardManagerProvider, Provider<CallPermissions> callPermissionsProvider, Provider<PermissionRequester> permissionRequesterProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.routerProvider = routerProvider;
        this.taskNavigatorProvider = taskNavigatorProvider;
        this.noteNavigatorProvider = noteNavigatorProvider;
        this.phoneFormatterProvider = phoneFormatterProvider;
        this.simCardManagerProvider = simCardManagerProvider;
        this.callPermissionsProvider = callPermissionsProvider;
        this.permissionRequesterProvider = permissionRequesterProvider;
    }

    public static <T extends BaseContactDetailsActivity> ProvideContactDetailsPresenterFactory<T> create(ContactDetailsFactories<T> module, Provider<T> activityProvider, Provider<WorkspaceState> routerProvider, Provider<TaskNavigator> taskNavigatorProvider, Provider<NoteNavigator> noteNavigatorProvider, Provider<PhoneFormatter> phoneFormatterProvider, Provider<SimCardManager> simCardManagerProvider, Provider<CallPermissions> callPermissionsProvider, Provider<PermissionRequester> permissionRequesterProvider) {
        return new ProvideContactDetailsPresenterFactory<>(module, activityProvider, routerProvider, taskNavigatorProvider, noteNavigatorProvider, phoneFormatterProvider, simCardManagerProvider, callPermissionsProvider, permissionRequesterProvider);
    }

    /**
     * Static form that takes already-resolved values, so callers can supply the dependencies
     * directly. If the module returns null, checkNotNullFromProvides throws a
     * NullPointerException.
     */
    public static <T extends BaseContactDetailsActivity> ContactActionRouter provideContactDetailsPresenter(ContactDetailsFactories<T> module, T activity, WorkspaceState workspaceState, TaskNavigator taskNavigator, NoteNavigator noteNavigator, PhoneFormatter phoneFormatter, SimCardManager simCardManager, CallPermissions callPermissions, PermissionRequester permissionRequester) {
        return Preconditions.checkNotNullFromProvides(module.createContactDetailsPresenter(activity, workspaceState, taskNavigator, noteNavigator, phoneFormatter, simCardManager, callPermissions, permissionRequester));
    }

    @Override
    public ContactActionRouter get() {
        // The provider calls run left to right as Java evaluates the arguments. If one provider
        // throws, the providers after it are never resolved and the module is never called.
        return provideContactDetailsPresenter(this.module, this.activityProvider.get(), this.routerProvider.get(), this.taskNavigatorProvider.get(), this.noteNavigatorProvider.get(), this.phoneFormatterProvider.get(), this.simCardManagerProvider.get(), this.callPermissionsProvider.get(), this.permissionRequesterProvider.get());
    }
}
