/*
 * Builds a new PurchaseTracker from a BillingManager and an EventSink, each pulled from its own
 * Provider when get() runs. The static newInstance does the same from ready objects, and create
 * wraps two Providers in a new factory.
 */
package analytics;

import app.billing2.BillingManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppFactory implements Factory<PurchaseTracker> {
    private final Provider<BillingManager> billingManagerProvider;
    private final Provider<EventSink> eventSinkProvider;

    public AppFactory(Provider<BillingManager> billingManagerProvider, Provider<EventSink> eventSinkProvider) {
        this.billingManagerProvider = billingManagerProvider;
        this.eventSinkProvider = eventSinkProvider;
    }

    @Override
    public PurchaseTracker get() {
        // Both Providers are read on every call, billing manager first, so each get() returns a
        // separate tracker.
        return newInstance(
                billingManagerProvider.get(),
                eventSinkProvider.get()
        );
    }

    public static AppFactory create(Provider<BillingManager> billingManagerProvider,
                                    Provider<EventSink> eventSinkProvider) {
        return new AppFactory(billingManagerProvider, eventSinkProvider);
    }

    public static PurchaseTracker newInstance(BillingManager billingManager, EventSink eventSink) {
        return new PurchaseTracker(billingManager, eventSink);
    }
}
