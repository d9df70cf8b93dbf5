/*
 * Dagger factory for ZendeskHelper. The helper takes the Application, a Context, WorkManager,
 * workspace state, user storage and the subscription billing manager. The six providers are kept
 * from construction, and each get() pulls one value from each, in constructor-argument order. It
 * then passes them to newInstance, which calls the ZendeskHelper constructor, so this factory
 * builds a fresh helper on every call.
 */
package app.di.services2;

import ai.sync.calls.billing.SubscriptionBillingManager;
import ai.sync.calls.common.helper.ZendeskHelper;

import android.app.Application;
import android.content.Context;

import androidx.work.WorkManager;

import app.context.di.UserStorage;
import app.workspace2.WorkspaceState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZendeskHelperFactory implements Factory<ZendeskHelper> {
    private final Provider<Application> applicationProvider;
    private final Provider<Context> contextProvider;
    private final Provider<WorkManager> workManagerProvider;
    /**
     * Supplies the WorkspaceState, the helper's fourth constructor argument.
     */
    private final Provider<WorkspaceState> settingsProvider;
    /**
     * Supplies the UserStorage, the helper's fifth constructor argument.
     */
    private final Provider<UserStorage> apiProvider;
    /**
     * Supplies the SubscriptionBillingManager, the sixth and last constructor argument.
     */
    private final Provider<SubscriptionBillingManager> billingProvider;

    public ZendeskHelperFactory(Provider<Application> applicationProvider, Provider<Context> contextProvider, Provider<WorkManager> workManagerProvider2, Provider<WorkspaceState> provider3, Provider<UserStorage> provider4, Provider<SubscriptionBillingManager> provider5) {
        this.applicationProvider = applicationProvider;
        this.contextProvider = contextProvider;
        this.workManagerProvider = workManagerProvider2;
        this.settingsProvider = provider3;
        this.apiProvider = provider4;
        this.billingProvider = provider5;
    }

    public static ZendeskHelperFactory create(Provider<Application> applicationProvider, Provider<Context> contextProvider, Provider<WorkManager> workManagerProvider2, Provider<WorkspaceState> provider3, Provider<UserStorage> provider4, Provider<SubscriptionBillingManager> provider5) {
        return new ZendeskHelperFactory(applicationProvider, contextProvider, workManagerProvider2, provider3, provider4, provider5);
    }

    /**
     * Skips the providers, so callers that already hold all six values can build the helper
     * directly.
     */
    public static ZendeskHelper newInstance(Application application, Context context, WorkManager workManager, WorkspaceState workspaceState, UserStorage userStorage, SubscriptionBillingManager subscriptionBillingManager) {
        return new ZendeskHelper(application, context, workManager, workspaceState, userStorage, subscriptionBillingManager);
    }

    @Override
    public ZendeskHelper get() {
        // Application and Context come from separate providers, so they need not be the same
        // object; the helper receives both.
        return newInstance(this.applicationProvider.get(), this.contextProvider.get(), this.workManagerProvider.get(), this.settingsProvider.get(), this.apiProvider.get(), this.billingProvider.get());
    }
}
