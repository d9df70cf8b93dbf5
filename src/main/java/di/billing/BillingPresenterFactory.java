/*
 * Supplies a NoteNavigator to Dagger, built from an Android Context and a
 * SubscriptionBillingManager. get() resolves both providers, context first, and passes them to
 * newInstance, which calls the constructor. Each call therefore returns a new NoteNavigator, and
 * this class caches nothing.
 */
package di.billing;

import ai.sync.calls.billing.SubscriptionBillingManager;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BillingPresenterFactory implements Factory<NoteNavigator> {
    private final Provider<Context> contextProvider;

    private final Provider<SubscriptionBillingManager> billingProvider;

    public BillingPresenterFactory(Provider<Context> contextProvider,
                                   Provider<SubscriptionBillingManager> billingProvider) {
        this.contextProvider = contextProvider;
        this.billingProvider = billingProvider;
    }

    public static BillingPresenterFactory create(Provider<Context> contextProvider,
                                                 Provider<SubscriptionBillingManager> billingProvider) {
        return new BillingPresenterFactory(contextProvider, billingProvider);
    }

    /**
     * Argument order matches the constructor: the context first, then the billing manager.
     */
    public static NoteNavigator newInstance(Context context, SubscriptionBillingManager billing) {
        return new NoteNavigator(context, billing);
    }

    @Override
    public NoteNavigator get() {
        return newInstance(contextProvider.get(), billingProvider.get());
    }
}
