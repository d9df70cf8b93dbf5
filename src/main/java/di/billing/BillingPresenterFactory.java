package di.billing;

import ai.sync.calls.billing.SubscriptionBillingManager;

import android.content.Context;

import bq.a_2;

import pp.d_2;

/**
 * Builds NoteNavigator from a Context and the subscription billing manager.
 */
public final class BillingPresenterFactory implements d_2<NoteNavigator> {
    private final a_2<Context> contextProvider;

    private final a_2<SubscriptionBillingManager> billingProvider;

    public BillingPresenterFactory(a_2<Context> contextProvider,
                                   a_2<SubscriptionBillingManager> billingProvider) {
        this.contextProvider = contextProvider;
        this.billingProvider = billingProvider;
    }

    public static BillingPresenterFactory create(a_2<Context> contextProvider,
                                                 a_2<SubscriptionBillingManager> billingProvider) {
        return new BillingPresenterFactory(contextProvider, billingProvider);
    }

    /**
     * Static form lets callers build the navigator directly without holding a factory instance.
     */
    public static NoteNavigator newInstance(Context context, SubscriptionBillingManager billing) {
        return new NoteNavigator(context, billing);
    }

    /**
     * Every call constructs a new NoteNavigator; this factory keeps no instance between calls.
     */
    @Override
    public NoteNavigator get() {
        return newInstance(contextProvider.get(), billingProvider.get());
    }
}
