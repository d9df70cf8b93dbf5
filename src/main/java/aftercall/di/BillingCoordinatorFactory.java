package aftercall.di;

import ai.sync.calls.billing.SubscriptionBillingManager;

import analytics.EventSink;

import android.content.Context;

import app.assistant.AssistantMessageManager;
import app.callerid.CallerIdFacade;
import aftercall2.CallCounter;
import aftercall2.CallInfoSource;
import app.di.factory.TabChangeSource;
import app.di.factory.TagChangeSource;
import app.nortevex.NorteVexCreatedDelegate;
import app.contacts3.ContactDisplayFormatter;
import permission.CallPermissions;
import app.settings.workers.SettingsUpdater;
import app.injection.receiver.SmsScheduler;
import app.context.di.AppFlags;
import app.context.di.UserStorage;
import app.di.viewmodel.CallTabsSelector;
import app.tags.TagLimiter;
import app.util2.PhoneFormatter;
import app.util2.RelativeDateFormatter;

import contact2.ContactRepository;

import so.b_2;

/**
 * Builds AfterCallViewModel from twenty-two providers. The provider's type, not its field name,
 * decides what reaches the constructor: callsProvider supplies a TagLimiter, contactsProvider a
 * CallInfoSource, billingProvider a TabChangeSource, componentProvider a RelativeDateFormatter and
 * scheduleComponentProvider a CallerIdFacade.
 */
public final class BillingCoordinatorFactory implements pp.d_2<AfterCallViewModel> {
  private final bq.a_2<Context> contextProvider;

  private final bq.a_2<TagLimiter> callsProvider;

  private final bq.a_2<CallInfoSource> contactsProvider;

  private final bq.a_2<TabChangeSource> billingProvider;

  private final bq.a_2<ContactRepository> contactRepositoryProvider;

  private final bq.a_2<CallTabsSelector> tabsSelectorProvider;

  private final bq.a_2<TagChangeSource> tagChangeSourceProvider;

  private final bq.a_2<CallCounter> callCounterProvider;

  private final bq.a_2<RelativeDateFormatter> componentProvider;

  private final bq.a_2<CallerIdFacade> scheduleComponentProvider;

  private final bq.a_2<SmsScheduler> smsSchedulerProvider;

  private final bq.a_2<AssistantMessageManager> assistantMessageManagerProvider;

  private final bq.a_2<UserStorage> userStorageProvider;

  private final bq.a_2<b_2> rxPermissionsProvider;

  private final bq.a_2<CallPermissions> callPermissionsProvider;

  private final bq.a_2<PhoneFormatter> phoneFormatterProvider;

  private final bq.a_2<AppFlags> appFlagsProvider;

  private final bq.a_2<EventSink> eventSinkProvider;

  private final bq.a_2<SettingsUpdater> settingsUpdaterProvider;

  private final bq.a_2<NorteVexCreatedDelegate> norteVexCreatedDelegateProvider;

  private final bq.a_2<SubscriptionBillingManager> subscriptionBillingManagerProvider;

  private final bq.a_2<ContactDisplayFormatter> contactDisplayFormatterProvider;

  /**
   * Only stores the providers; none is asked for a value here, so building this factory creates no
   * dependency. No argument is checked for null, so a null provider fails only once get() runs.
   */
  public BillingCoordinatorFactory(bq.a_2<Context> contextProvider,
                                                        bq.a_2<TagLimiter> callsProvider,
                                                        bq.a_2<CallInfoSource> contactsProvider,
                                                        bq.a_2<TabChangeSource> billingProvider,
                                                        bq.a_2<ContactRepository> contactRepositoryProvider,
                                                        bq.a_2<CallTabsSelector> tabsSelectorProvider,
                                                        bq.a_2<TagChangeSource> tagChangeSourceProvider,
                                                        bq.a_2<CallCounter> callCounterProvider,
                                                        bq.a_2<RelativeDateFormatter> componentProvider,
                                                        bq.a_2<CallerIdFacade> scheduleComponentProvider,
                                                        bq.a_2<SmsScheduler> smsSchedulerProvider,
                                                        bq.a_2<AssistantMessageManager> assistantMessageManagerProvider,
                                                        bq.a_2<UserStorage> userStorageProvider,
                                                        bq.a_2<b_2> rxPermissionsProvider,
                                                        bq.a_2<CallPermissions> callPermissionsProvider,
                                                        bq.a_2<PhoneFormatter> phoneFormatterProvider,
                                                        bq.a_2<AppFlags> appFlagsProvider,
                                                        bq.a_2<EventSink> eventSinkProvider,
                                                        bq.a_2<SettingsUpdater> settingsUpdaterProvider,
                                                        bq.a_2<NorteVexCreatedDelegate> norteVexCreatedDelegateProvider,
                                                        bq.a_2<SubscriptionBillingManager> subscriptionBillingManagerProvider,
                                                        bq.a_2<ContactDisplayFormatter> contactDisplayFormatterProvider) {
    this.contextProvider = contextProvider;
    this.callsProvider = callsProvider;
    this.contactsProvider = contactsProvider;
    this.billingProvider = billingProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.tabsSelectorProvider = tabsSelectorProvider;
    this.tagChangeSourceProvider = tagChangeSourceProvider;
    this.callCounterProvider = callCounterProvider;
    this.componentProvider = componentProvider;
    this.scheduleComponentProvider = scheduleComponentProvider;
    this.smsSchedulerProvider = smsSchedulerProvider;
    this.assistantMessageManagerProvider = assistantMessageManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.rxPermissionsProvider = rxPermissionsProvider;
    this.callPermissionsProvider = callPermissionsProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.appFlagsProvider = appFlagsProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.settingsUpdaterProvider = settingsUpdaterProvider;
    this.norteVexCreatedDelegateProvider = norteVexCreatedDelegateProvider;
    this.subscriptionBillingManagerProvider = subscriptionBillingManagerProvider;
    this.contactDisplayFormatterProvider = contactDisplayFormatterProvider;
  }

  /**
   * Same parameters as the constructor. Every parameter is positional, so this order must stay
   * identical to the constructor's when either one changes.
   */
  public static BillingCoordinatorFactory create(
      bq.a_2<Context> contextProvider, bq.a_2<TagLimiter> callsProvider,
      bq.a_2<CallInfoSource> contactsProvider,
      bq.a_2<TabChangeSource> billingProvider,
      bq.a_2<ContactRepository> contactRepositoryProvider,
      bq.a_2<CallTabsSelector> tabsSelectorProvider,
      bq.a_2<TagChangeSource> tagChangeSourceProvider,
      bq.a_2<CallCounter> callCounterProvider,
      bq.a_2<RelativeDateFormatter> componentProvider,
      bq.a_2<CallerIdFacade> scheduleComponentProvider,
      bq.a_2<SmsScheduler> smsSchedulerProvider,
      bq.a_2<AssistantMessageManager> assistantMessageManagerProvider,
      bq.a_2<UserStorage> userStorageProvider,
      bq.a_2<b_2> rxPermissionsProvider,
      bq.a_2<CallPermissions> callPermissionsProvider,
      bq.a_2<PhoneFormatter> phoneFormatterProvider,
      bq.a_2<AppFlags> appFlagsProvider, bq.a_2<EventSink> eventSinkProvider,
      bq.a_2<SettingsUpdater> settingsUpdaterProvider,
      bq.a_2<NorteVexCreatedDelegate> norteVexCreatedDelegateProvider,
      bq.a_2<SubscriptionBillingManager> subscriptionBillingManagerProvider,
      bq.a_2<ContactDisplayFormatter> contactDisplayFormatterProvider) {
    return new BillingCoordinatorFactory(contextProvider, callsProvider, contactsProvider, billingProvider, contactRepositoryProvider, tabsSelectorProvider, tagChangeSourceProvider, callCounterProvider, componentProvider, scheduleComponentProvider, smsSchedulerProvider, assistantMessageManagerProvider, userStorageProvider, rxPermissionsProvider, callPermissionsProvider, phoneFormatterProvider, appFlagsProvider, eventSinkProvider, settingsUpdaterProvider, norteVexCreatedDelegateProvider, subscriptionBillingManagerProvider, contactDisplayFormatterProvider);
  }

  /**
   * Construction path that skips the providers; callers pass ready instances in the order
   * AfterCallViewModel's constructor takes them. Each call yields a separate view model.
   */
  public static AfterCallViewModel newInstance(Context context, TagLimiter calls,
      CallInfoSource contacts, TabChangeSource billing, ContactRepository contactRepository,
      CallTabsSelector tabsSelector, TagChangeSource tagChangeSource, CallCounter callCounter,
      RelativeDateFormatter component, CallerIdFacade scheduleComponent,
      SmsScheduler smsScheduler, AssistantMessageManager assistantMessageManager,
      UserStorage userStorage, b_2 rxPermissions, CallPermissions callPermissions,
      PhoneFormatter phoneFormatter, AppFlags appFlags, EventSink eventSink,
      SettingsUpdater settingsUpdater, NorteVexCreatedDelegate norteVexCreatedDelegate,
      SubscriptionBillingManager subscriptionBillingManager,
      ContactDisplayFormatter contactDisplayFormatter) {
    return new AfterCallViewModel(context, calls, contacts, billing, contactRepository, tabsSelector, tagChangeSource, callCounter, component, scheduleComponent, smsScheduler, assistantMessageManager, userStorage, rxPermissions, callPermissions, phoneFormatter, appFlags, eventSink, settingsUpdater, norteVexCreatedDelegate, subscriptionBillingManager, contactDisplayFormatter);
  }

  /**
   * Every call asks all twenty-two providers for a value and builds a fresh AfterCallViewModel;
   * this factory never reuses one. Java evaluates arguments left to right, so providers are read
   * in parameter order. If one throws, the providers after it are not read and no view model is
   * created.
   */
  @Override
  public AfterCallViewModel get() {
    return newInstance(contextProvider.get(), callsProvider.get(), contactsProvider.get(), billingProvider.get(), contactRepositoryProvider.get(), tabsSelectorProvider.get(), tagChangeSourceProvider.get(), callCounterProvider.get(), componentProvider.get(), scheduleComponentProvider.get(), smsSchedulerProvider.get(), assistantMessageManagerProvider.get(), userStorageProvider.get(), rxPermissionsProvider.get(), callPermissionsProvider.get(), phoneFormatterProvider.get(), appFlagsProvider.get(), eventSinkProvider.get(), settingsUpdaterProvider.get(), norteVexCreatedDelegateProvider.get(), subscriptionBillingManagerProvider.get(), contactDisplayFormatterProvider.get());
  }
}
