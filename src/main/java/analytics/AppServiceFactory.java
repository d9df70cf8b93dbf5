package analytics;

import ai.sync.calls.App;
import ai.sync.calls.billing.SubscriptionBillingManager;

import app.context.di.UserStorage;
import app.task.model.TaskRepository;
import app.workspace2.WorkspaceState;

import bq.a_2;

import permission.PermissionChecker;

import pp.d_2;

/**
 * Builds AmplitudeTracker from six dependencies. Five are obtained through get() here, and the
 * billing one is handed over without that call.
 */
public final class AppServiceFactory implements d_2<AmplitudeTracker> {
    private final a_2<App> appProvider;
    private final a_2<UserStorage> userStorageProvider;
    private final a_2<SubscriptionBillingManager> subscriptionBillingManagerProvider;
    private final a_2<TaskRepository> taskRepositoryProvider;
    private final a_2<WorkspaceState> workspaceStateProvider;
    private final a_2<PermissionChecker> permissionCheckerProvider;

    public AppServiceFactory(a_2<App> appProvider,
                             a_2<UserStorage> userStorageProvider,
                             a_2<SubscriptionBillingManager> subscriptionBillingManagerProvider,
                             a_2<TaskRepository> taskRepositoryProvider,
                             a_2<WorkspaceState> workspaceStateProvider,
                             a_2<PermissionChecker> permissionCheckerProvider) {
        this.appProvider = appProvider;
        this.userStorageProvider = userStorageProvider;
        this.subscriptionBillingManagerProvider = subscriptionBillingManagerProvider;
        this.taskRepositoryProvider = taskRepositoryProvider;
        this.workspaceStateProvider = workspaceStateProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
    }

    @Override
    public AmplitudeTracker get() {
        // subscriptionBillingManagerProvider is passed as is, without get(). AmplitudeTracker
        // receives the a_2 itself, so no SubscriptionBillingManager is obtained while the tracker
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
     * Static counterpart of the constructor with the same parameter order.
     */
    public static AppServiceFactory create(a_2<App> appProvider,
                                           a_2<UserStorage> userStorageProvider,
                                           a_2<SubscriptionBillingManager> subscriptionBillingManagerProvider,
                                           a_2<TaskRepository> taskRepositoryProvider,
                                           a_2<WorkspaceState> workspaceStateProvider,
                                           a_2<PermissionChecker> permissionCheckerProvider) {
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
     * The third parameter is the a_2 wrapper, not a SubscriptionBillingManager, so callers must
     * supply the wrapper. Argument order must match the AmplitudeTracker constructor.
     */
    public static AmplitudeTracker newInstance(App app,
                                               UserStorage userStorage,
                                               a_2<SubscriptionBillingManager> subscriptionBillingManagerProvider,
                                               TaskRepository taskRepository,
                                               WorkspaceState workspaceState,
                                               PermissionChecker permissionChecker) {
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
