package di.billing;

import ai.sync.calls.billing.SubscriptionBillingManager;

import android.content.Context;

import bq.a_2;

import pp.d_2;

/**
 * Builds TaskNavigator from a Context and the subscription billing manager.
 */
public final class BillingReceiverFactory implements d_2<TaskNavigator> {
    private final a_2<Context> contextProvider;

    private final a_2<SubscriptionBillingManager> billingProvider;

    public BillingReceiverFactory(a_2<Context> contextProvider,
                                  a_2<SubscriptionBillingManager> billingProvider) {
        this.contextProvider = contextProvider;
        this.billingProvider = billingProvider;
    }

    public static BillingReceiverFactory create(a_2<Context> contextProvider,
                                                a_2<SubscriptionBillingManager> billingProvider) {
        return new BillingReceiverFactory(contextProvider, billingProvider);
    }

    /**
     * Static form lets callers build the navigator directly without holding a factory instance.
     */
    public static TaskNavigator newInstance(Context context, SubscriptionBillingManager billing) {
        return new TaskNavigator(context, billing);
    }

    /**
     * Every call constructs a new TaskNavigator; this factory keeps no instance between calls.
     */
    @Override
    public TaskNavigator get() {
        return newInstance(contextProvider.get(), billingProvider.get());
    }
}
