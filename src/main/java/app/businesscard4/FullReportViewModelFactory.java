/*
 * Assembles BusinessCardSharePresenter for Dagger from thirteen providers. They cover context,
 * contact and call storage, phone formatting, analytics, business card reading, SMS delivery
 * status, billing, user storage and activity tracking. The class only holds providers: create
 * wraps them once, get resolves each in declaration order, and newInstance hands them to the
 * presenter constructor in that same order. Two different ContactRepository types take part, one
 * imported from app.contacts.dao and one written fully qualified from contact2, and both are
 * passed through. Each get returns a new presenter, since the factory caches nothing.
 */
package app.businesscard4;

import ai.sync.calls.billing.SubscriptionBillingManager;
import ai.sync.fullreport.purchases.IBillingManager;

import analytics.EventSink;

import android.content.Context;

import app.account2.ActivityTracker;
import app.businesscard5.BusinessCardReader;
import app.context.di.UserStorage;
import app.contacts.dao.ContactRepository;
import app.contacts.lookup.ContactStore;
import app.database.CallDao;
import app.sms.status.SmsDeliveryStatusObserver;
import app.util2.PhoneFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FullReportViewModelFactory implements Factory<BusinessCardSharePresenter> {
  private final Provider<Context> contextProvider;

  /**
   * This is the app.contacts.dao ContactRepository; the dao prefix in the field name separates it
   * from the contact2 repository held below.
   */
  private final Provider<ContactRepository> daoContactRepositoryProvider;

  private final Provider<CallDao> callDaoProvider;

  /**
   * Written fully qualified because the simple name ContactRepository already refers to the
   * app.contacts.dao import in this file.
   */
  private final Provider<contact2.ContactRepository> contactRepositoryProvider;

  private final Provider<PhoneFormatter> phoneFormatterProvider;

  private final Provider<EventSink> eventSinkProvider;

  private final Provider<BusinessCardReader> businessCardReaderProvider;

  private final Provider<SmsDeliveryStatusObserver> smsDeliveryStatusObserverProvider;

  private final Provider<ContactStore> contactStoreProvider;

  /**
   * Typed as the IBillingManager interface and kept separate from the SubscriptionBillingManager
   * provider; the presenter receives both as distinct arguments.
   */
  private final Provider<IBillingManager> billingManagerProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<ActivityTracker> activityTrackerProvider;

  private final Provider<SubscriptionBillingManager> subscriptionBillingManagerProvider;

  /**
   * All thirteen providers are stored one-to-one into fields with no checks, so a null provider is
   * only noticed when get later dereferences it.
   */
  public FullReportViewModelFactory(Provider<Context> contextProvider,
      Provider<ContactRepository> daoContactRepositoryProvider, Provider<CallDao> callDaoProvider,
      Provider<contact2.ContactRepository> contactRepositoryProvider, Provider<PhoneFormatter> phoneFormatterProvider,
      Provider<EventSink> eventSinkProvider, Provider<BusinessCardReader> businessCardReaderProvider,
      Provider<SmsDeliveryStatusObserver> smsDeliveryStatusObserverProvider, Provider<ContactStore> contactStoreProvider,
      Provider<IBillingManager> billingManagerProvider, Provider<UserStorage> userStorageProvider,
      Provider<ActivityTracker> activityTrackerProvider, Provider<SubscriptionBillingManager> subscriptionBillingManagerProvider) {
    this.contextProvider = contextProvider;
    this.daoContactRepositoryProvider = daoContactRepositoryProvider;
    this.callDaoProvider = callDaoProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.businessCardReaderProvider = businessCardReaderProvider;
    this.smsDeliveryStatusObserverProvider = smsDeliveryStatusObserverProvider;
    this.contactStoreProvider = contactStoreProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.activityTrackerProvider = activityTrackerProvider;
    this.subscriptionBillingManagerProvider = subscriptionBillingManagerProvider;
  }

  /**
   * Calls all thirteen provider get methods in one argument list. Java evaluates them left to
   * right, so context is resolved first and the subscription billing manager last, and an
   * exception from any provider aborts the build.
   */
  @Override
  public BusinessCardSharePresenter get() {
    return newInstance(contextProvider.get(), daoContactRepositoryProvider.get(), callDaoProvider.get(), contactRepositoryProvider.get(), phoneFormatterProvider.get(), eventSinkProvider.get(), businessCardReaderProvider.get(), smsDeliveryStatusObserverProvider.get(), contactStoreProvider.get(), billingManagerProvider.get(), userStorageProvider.get(), activityTrackerProvider.get(), subscriptionBillingManagerProvider.get());
  }

  public static FullReportViewModelFactory create(Provider<Context> contextProvider,
      Provider<ContactRepository> daoContactRepositoryProvider, Provider<CallDao> callDaoProvider,
      Provider<contact2.ContactRepository> contactRepositoryProvider, Provider<PhoneFormatter> phoneFormatterProvider,
      Provider<EventSink> eventSinkProvider, Provider<BusinessCardReader> businessCardReaderProvider,
      Provider<SmsDeliveryStatusObserver> smsDeliveryStatusObserverProvider, Provider<ContactStore> contactStoreProvider,
      Provider<IBillingManager> billingManagerProvider, Provider<UserStorage> userStorageProvider,
      Provider<ActivityTracker> activityTrackerProvider, Provider<SubscriptionBillingManager> subscriptionBillingManagerProvider) {
    return new FullReportViewModelFactory(contextProvider, daoContactRepositoryProvider, callDaoProvider, contactRepositoryProvider, phoneFormatterProvider, eventSinkProvider, businessCardReaderProvider, smsDeliveryStatusObserverProvider, contactStoreProvider, billingManagerProvider, userStorageProvider, activityTrackerProvider, subscriptionBillingManagerProvider);
  }

  /**
   * The parameter order is the contract with the presenter constructor. Reordering this list must
   * be mirrored in the call inside get, and in create if the fields are reordered with it.
   */
  public static BusinessCardSharePresenter newInstance(Context context, ContactRepository daoContactRepository,
      CallDao callDao, contact2.ContactRepository contactRepository, PhoneFormatter phoneFormatter, EventSink eventSink,
      BusinessCardReader businessCardReader, SmsDeliveryStatusObserver smsDeliveryStatusObserver, ContactStore contactStore,
      IBillingManager billingManager, UserStorage userStorage, ActivityTracker activityTracker,
      SubscriptionBillingManager subscriptionBillingManager) {
    return new BusinessCardSharePresenter(context, daoContactRepository, callDao, contactRepository, phoneFormatter, eventSink, businessCardReader, smsDeliveryStatusObserver, contactStore, billingManager, userStorage, activityTracker, subscriptionBillingManager);
  }
}
