/*
 * Builds a SendSmsPresenter from seven collaborators: the Android Context, a phone formatter, an
 * analytics event sink, contact lookup, the billing manager, a contact info builder and an SMS
 * delivery status observer. The constructor and create only hold the seven providers. get()
 * resolves them in declaration order and passes them to newInstance, which calls the presenter
 * constructor with the same order. All seven parameters have distinct types in a fixed order, so
 * adding or reordering a dependency means changing the fields, both static signatures and the
 * constructor call together.
 */
package app.di.billing;

import ai.sync.fullreport.purchases.IBillingManager;

import android.content.Context;

import analytics.EventSink;

import app.calls.contact.ContactInfoBuilder;

import app.contacts.lookup.ContactStore;

import app.util2.PhoneFormatter;

import app.sms.status.SmsDeliveryStatusObserver;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PurchaseFactory implements Factory<SendSmsPresenter> {
    private final Provider<Context> context;

    private final Provider<PhoneFormatter> phoneFormatter;

    private final Provider<EventSink> eventSink;

    private final Provider<ContactStore> contactStore;

    private final Provider<IBillingManager> billingManager;

    private final Provider<ContactInfoBuilder> contactInfoBuilder;

    private final Provider<SmsDeliveryStatusObserver> statusObserver;

    public PurchaseFactory(Provider<Context> context, Provider<PhoneFormatter> phoneFormatter,
                           Provider<EventSink> eventSink, Provider<ContactStore> contactStore,
                           Provider<IBillingManager> billingManager, Provider<ContactInfoBuilder> contactInfoBuilder,
                           Provider<SmsDeliveryStatusObserver> statusObserver) {
        this.context = context;
        this.phoneFormatter = phoneFormatter;
        this.eventSink = eventSink;
        this.contactStore = contactStore;
        this.billingManager = billingManager;
        this.contactInfoBuilder = contactInfoBuilder;
        this.statusObserver = statusObserver;
    }

    public static PurchaseFactory create(Provider<Context> context, Provider<PhoneFormatter> phoneFormatter,
                                         Provider<EventSink> eventSink, Provider<ContactStore> contactStore,
                                         Provider<IBillingManager> billingManager, Provider<ContactInfoBuilder> contactInfoBuilder,
                                         Provider<SmsDeliveryStatusObserver> statusObserver) {
        return new PurchaseFactory(context, phoneFormatter, eventSink, contactStore, billingManager,
                contactInfoBuilder, statusObserver);
    }

    public static SendSmsPresenter newInstance(Context context, PhoneFormatter phoneFormatter,
                                               EventSink eventSink, ContactStore contactStore, IBillingManager billingManager,
                                               ContactInfoBuilder contactInfoBuilder, SmsDeliveryStatusObserver statusObserver) {
        return new SendSmsPresenter(context, phoneFormatter, eventSink, contactStore, billingManager,
                contactInfoBuilder, statusObserver);
    }

    @Override
    public SendSmsPresenter get() {
        // Providers are resolved left to right, so if one throws, the earlier ones have already
        // been resolved and no presenter is built. Each successful call yields a new presenter.
        return newInstance(context.get(), phoneFormatter.get(), eventSink.get(), contactStore.get(),
                billingManager.get(), contactInfoBuilder.get(), statusObserver.get());
    }
}
