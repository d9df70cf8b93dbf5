/*
 * Produces AmplitudeTracker instances through Dagger's Factory interface. The factory keeps only
 * six final Provider references, set once in the constructor. get() resolves five of them when it
 * runs and hands the results to newInstance, together with the unresolved billing-manager
 * Provider. newInstance then forwards all six by position to the AmplitudeTracker constructor.
 * create is a static shortcut for the constructor.
 */
package analytics;

import ai.sync.calls.App;
import ai.sync.calls.billing.SubscriptionBillingManager;

import app.context.di.UserStorage;
import app.task.model.TaskRepository;
import app.workspace2.WorkspaceState;

import javax.inject.Provider;

import permission.PermissionChecker;

import dagger.internal.Factory;

public final class AppServiceFactory implements Factory<AmplitudeTracker> {
    private final Provider<App> appProvider;
    private final Provider<UserStorage> userStorageProvider;
    /**
     * This is the only field that reaches AmplitudeTracker in its Provider form; the other five
     * are unwrapped in get().
     */
    private final Provider<SubscriptionBillingManager> subscriptionBillingManagerProvider;
    private final Provider<TaskRepository> taskRepositoryProvider;
    private final Provider<WorkspaceState> workspaceStateProvider;
    private final Provider<PermissionChecker> permissionCheckerProvider;

    public AppServiceFactory(Provider<App> appProvider,
                             Provider<UserStorage> userStorageProvider,
                             Provider<SubscriptionBillingManager> subscriptionBillingManagerProvider,
                             Provider<TaskRepository> taskRepositoryProvider,
                             Provider<WorkspaceState> workspaceStateProvider,
                             Provider<PermissionChecker> permissionCheckerProvider) {
        // Arguments are stored without null checks. A null Provider among the five that get()
        // resolves only fails later, as a NullPointerException when get() dereferences it.
        this.appProvider = appProvider;
        this.userStorageProvider = userStorageProvider;
        this.subscriptionBillingManagerProvider = subscriptionBillingManagerProvider;
        this.taskRepositoryProvider = taskRepositoryProvider;
        this.workspaceStateProvider = workspaceStateProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
    }

    /**
     * Java evaluates the arguments left to right, so the Providers are read in this order: app,
     * user storage, task repository, workspace state, permission checker. If one of them throws,
     * the ones after it are not read and no tracker is built.
     */
    @Override
    public AmplitudeTracker get() {
        // subscriptionBillingManagerProvider is passed as is, without get(). AmplitudeTracker
        // receives the Provider itself, so no SubscriptionBillingManager is obtained while the tracker
        // is built. This must stay so while the constructor takes that type.
        return newInstance(
                appProvider.get(),
                userStorageProvider.get(),
                subscriptionBillingManagerProvider,
                taskRepositoryProvider.get(),
                workspaceStateProvider.get(),
                permissionCheckerProvider.get()
        );
    }

    /**
     * Static counterpart of the constructor with the same parameter order. No Provider is read
     * here, so calling create has no side effects on the dependencies.
     */
    public static AppServiceFactory create(Provider<App> appProvider,
                                           Provider<UserStorage> userStorageProvider,
                                           Provider<SubscriptionBillingManager> subscriptionBillingManagerProvider,
                                           Provider<TaskRepository> taskRepositoryProvider,
                                           Provider<WorkspaceState> workspaceStateProvider,
                                           Provider<PermissionChecker> permissionCheckerProvider) {
        return new AppServiceFactory(
                appProvider,
                userStorageProvider,
                subscriptionBillingManagerProvider,
                taskRepositoryProvider,
                workspaceStateProvider,
                permissionCheckerProvider
        );
    }

    /**
     * The third parameter is the Provider wrapper, not a SubscriptionBillingManager, so callers must
     * supply the wrapper. Argument order must match the AmplitudeTracker constructor.
     */
    public static AmplitudeTracker newInstance(App app,
                                               UserStorage userStorage,
                                               Provider<SubscriptionBillingManager> subscriptionBillingManagerProvider,
                                               TaskRepository taskRepository,
                                               WorkspaceState workspaceState,
                                               PermissionChecker permissionChecker) {
        // Each call constructs a fresh tracker, and this factory caches nothing, so two get()
        // calls give two distinct AmplitudeTracker objects.
        return new AmplitudeTracker(
                app,
                userStorage,
                subscriptionBillingManagerProvider,
                taskRepository,
                workspaceState,
                permissionChecker
        );
    }
}
