package analytics;

import app.billing2.BillingManager;

import bq.a_2;

import pp.d_2;

/**
 * PurchaseTracker needs both a BillingManager and an EventSink. Each get() fetches both, billing
 * first, and creates a new tracker from them.
 */
public final class AppFactory implements d_2<PurchaseTracker> {
    private final a_2<BillingManager> billingManagerProvider;
    private final a_2<EventSink> eventSinkProvider;

    public AppFactory(a_2<BillingManager> billingManagerProvider, a_2<EventSink> eventSinkProvider) {
        this.billingManagerProvider = billingManagerProvider;
        this.eventSinkProvider = eventSinkProvider;
    }

    @Override
    public PurchaseTracker get() {
        return newInstance(
                billingManagerProvider.get(),
                eventSinkProvider.get()
        );
    }

    public static AppFactory create(a_2<BillingManager> billingManagerProvider,
                                    a_2<EventSink> eventSinkProvider) {
        return new AppFactory(billingManagerProvider, eventSinkProvider);
    }

    public static PurchaseTracker newInstance(BillingManager billingManager, EventSink eventSink) {
        return new PurchaseTracker(billingManager, eventSink);
    }
}
