/*
 * Supplies a TaskNavigator to Dagger, built from an Android Context and a
 * SubscriptionBillingManager. get() resolves both providers, context first, and passes them to
 * newInstance, which calls the constructor. Each call therefore returns a new TaskNavigator, and
 * this class caches nothing.
 */
package di.billing;

import ai.sync.calls.billing.SubscriptionBillingManager;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BillingReceiverFactory implements Factory<TaskNavigator> {
    private final Provider<Context> contextProvider;

    private final Provider<SubscriptionBillingManager> billingProvider;

    public BillingReceiverFactory(Provider<Context> contextProvider,
                                  Provider<SubscriptionBillingManager> billingProvider) {
        this.contextProvider = contextProvider;
        this.billingProvider = billingProvider;
    }

    public static BillingReceiverFactory create(Provider<Context> contextProvider,
                                                Provider<SubscriptionBillingManager> billingProvider) {
        return new BillingReceiverFactory(contextProvider, billingProvider);
    }

    /**
     * Argument order matches the constructor: the context first, then the billing manager.
     */
    public static TaskNavigator newInstance(Context context, SubscriptionBillingManager billing) {
        return new TaskNavigator(context, billing);
    }

    @Override
    public TaskNavigator get() {
        return newInstance(contextProvider.get(), billingProvider.get());
    }
}
