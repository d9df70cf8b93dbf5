/*
 * Factory that produces AfterCallViewModel instances from 22 injected providers. The constructor
 * and create only store the providers; nothing is resolved until get() is called. Each get() call
 * pulls one value from every provider and hands them, in a fixed order, to newInstance, which
 * calls the AfterCallViewModel constructor, so every call yields a new view model object.
 * newInstance can also be called directly with already resolved values, bypassing the providers.
 */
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
import app.nortevex.ContactMeetingCreatedDelegate;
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

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Implements dagger.internal.Factory, so the graph reaches the view model through get(); every
 * field is final, so the factory holds no mutable state after construction.
 */
public final class BillingCoordinatorFactory implements dagger.internal.Factory<AfterCallViewModel> {
  /**
   * Provider fields pair with constructor parameters by position, and their names do not follow
   * the types they hold (callsProvider supplies a TagLimiter, for example), so go by the declared
   * type when tracing a dependency.
   */
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<TagLimiter> callsProvider;

  /**
   * contactsProvider yields a CallInfoSource and billingProvider a TabChangeSource; they become
   * the third and fourth constructor arguments.
   */
  private final javax.inject.Provider<CallInfoSource> contactsProvider;

  private final javax.inject.Provider<TabChangeSource> billingProvider;

  private final javax.inject.Provider<ContactRepository> contactRepositoryProvider;

  /**
   * tabsSelectorProvider, tagChangeSourceProvider and callCounterProvider feed positions six,
   * seven and eight of the constructor call.
   */
  private final javax.inject.Provider<CallTabsSelector> tabsSelectorProvider;

  private final javax.inject.Provider<TagChangeSource> tagChangeSourceProvider;

  private final javax.inject.Provider<CallCounter> callCounterProvider;

  /**
   * componentProvider yields a RelativeDateFormatter and scheduleComponentProvider a
   * CallerIdFacade; the view model constructor receives these as its ninth and tenth arguments.
   */
  private final javax.inject.Provider<RelativeDateFormatter> componentProvider;

  private final javax.inject.Provider<CallerIdFacade> scheduleComponentProvider;

  private final javax.inject.Provider<SmsScheduler> smsSchedulerProvider;

  /**
   * smsSchedulerProvider, assistantMessageManagerProvider and userStorageProvider cover positions
   * eleven through thirteen.
   */
  private final javax.inject.Provider<AssistantMessageManager> assistantMessageManagerProvider;

  private final javax.inject.Provider<UserStorage> userStorageProvider;

  /**
   * RxPermissions is resolved on each get() like every other dependency, so the scope of its
   * binding decides whether separate view models share one instance.
   */
  private final javax.inject.Provider<RxPermissions> rxPermissionsProvider;

  /**
   * callPermissionsProvider supplies a CallPermissions distinct from the RxPermissions above; the
   * two reach the view model at positions fifteen and fourteen.
   */
  private final javax.inject.Provider<CallPermissions> callPermissionsProvider;

  private final javax.inject.Provider<PhoneFormatter> phoneFormatterProvider;

  private final javax.inject.Provider<AppFlags> appFlagsProvider;

  /**
   * eventSinkProvider and settingsUpdaterProvider are positions eighteen and nineteen.
   */
  private final javax.inject.Provider<EventSink> eventSinkProvider;

  private final javax.inject.Provider<SettingsUpdater> settingsUpdaterProvider;

  /**
   * The last three providers, ending with the contact display formatter at position 22, complete
   * the argument list; get() passes them in this same order.
   */
  private final javax.inject.Provider<ContactMeetingCreatedDelegate> contactMeetingCreatedDelegateProvider;

  private final javax.inject.Provider<SubscriptionBillingManager> subscriptionBillingManagerProvider;

  private final javax.inject.Provider<ContactDisplayFormatter> contactDisplayFormatterProvider;

  /**
   * Only assigns; it doesn't call get() on any provider, so building the factory never creates the
   * dependencies, and a null provider would only surface as a NullPointerException when get()
   * runs.
   */
  public BillingCoordinatorFactory(javax.inject.Provider<Context> contextProvider,
                                                        javax.inject.Provider<TagLimiter> callsProvider,
                                                        javax.inject.Provider<CallInfoSource> contactsProvider,
                                                        javax.inject.Provider<TabChangeSource> billingProvider,
                                                        javax.inject.Provider<ContactRepository> contactRepositoryProvider,
                                                        javax.inject.Provider<CallTabsSelector> tabsSelectorProvider,
                                                        javax.inject.Provider<TagChangeSource> tagChangeSourceProvider,
                                                        javax.inject.Provider<CallCounter> callCounterProvider,
                                                        javax.inject.Provider<RelativeDateFormatter> componentProvider,
                                                        javax.inject.Provider<CallerIdFacade> scheduleComponentProvider,
                                                        javax.inject.Provider<SmsScheduler> smsSchedulerProvider,
                                                        javax.inject.Provider<AssistantMessageManager> assistantMessageManagerProvider,
                                                        javax.inject.Provider<UserStorage> userStorageProvider,
                                                        javax.inject.Provider<RxPermissions> rxPermissionsProvider,
                                                        javax.inject.Provider<CallPermissions> callPermissionsProvider,
                                                        javax.inject.Provider<PhoneFormatter> phoneFormatterProvider,
                                                        javax.inject.Provider<AppFlags> appFlagsProvider,
                                                        javax.inject.Provider<EventSink> eventSinkProvider,
                                                        javax.inject.Provider<SettingsUpdater> settingsUpdaterProvider,
                                                        javax.inject.Provider<ContactMeetingCreatedDelegate> contactMeetingCreatedDelegateProvider,
                                                        javax.inject.Provider<SubscriptionBillingManager> subscriptionBillingManagerProvider,
                                                        javax.inject.Provider<ContactDisplayFormatter> contactDisplayFormatterProvider) {
    // Assignments follow parameter order one to one; adding a dependency means a new field,
    // parameter and assignment here, plus matching changes in create, newInstance and get.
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
    this.contactMeetingCreatedDelegateProvider = contactMeetingCreatedDelegateProvider;
    this.subscriptionBillingManagerProvider = subscriptionBillingManagerProvider;
    this.contactDisplayFormatterProvider = contactDisplayFormatterProvider;
  }

  /**
   * Static entry that forwards all 22 providers to the constructor; it adds no caching, so each
   * call returns a separate factory.
   */
  public static BillingCoordinatorFactory create(
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<TagLimiter> callsProvider,
      javax.inject.Provider<CallInfoSource> contactsProvider,
      javax.inject.Provider<TabChangeSource> billingProvider,
      javax.inject.Provider<ContactRepository> contactRepositoryProvider,
      javax.inject.Provider<CallTabsSelector> tabsSelectorProvider,
      javax.inject.Provider<TagChangeSource> tagChangeSourceProvider,
      javax.inject.Provider<CallCounter> callCounterProvider,
      javax.inject.Provider<RelativeDateFormatter> componentProvider,
      javax.inject.Provider<CallerIdFacade> scheduleComponentProvider,
      javax.inject.Provider<SmsScheduler> smsSchedulerProvider,
      javax.inject.Provider<AssistantMessageManager> assistantMessageManagerProvider,
      javax.inject.Provider<UserStorage> userStorageProvider,
      javax.inject.Provider<RxPermissions> rxPermissionsProvider,
      javax.inject.Provider<CallPermissions> callPermissionsProvider,
      javax.inject.Provider<PhoneFormatter> phoneFormatterProvider,
      javax.inject.Provider<AppFlags> appFlagsProvider, javax.inject.Provider<EventSink> eventSinkProvider,
      javax.inject.Provider<SettingsUpdater> settingsUpdaterProvider,
      javax.inject.Provider<ContactMeetingCreatedDelegate> contactMeetingCreatedDelegateProvider,
      javax.inject.Provider<SubscriptionBillingManager> subscriptionBillingManagerProvider,
      javax.inject.Provider<ContactDisplayFormatter> contactDisplayFormatterProvider) {
    return new BillingCoordinatorFactory(contextProvider, callsProvider, contactsProvider, billingProvider, contactRepositoryProvider, tabsSelectorProvider, tagChangeSourceProvider, callCounterProvider, componentProvider, scheduleComponentProvider, smsSchedulerProvider, assistantMessageManagerProvider, userStorageProvider, rxPermissionsProvider, callPermissionsProvider, phoneFormatterProvider, appFlagsProvider, eventSinkProvider, settingsUpdaterProvider, contactMeetingCreatedDelegateProvider, subscriptionBillingManagerProvider, contactDisplayFormatterProvider);
  }

  /**
   * Builds the view model from resolved values; the arguments are positional, so this list must
   * track the AfterCallViewModel constructor's parameter order exactly.
   */
  public static AfterCallViewModel newInstance(Context context, TagLimiter calls,
      CallInfoSource contacts, TabChangeSource billing, ContactRepository contactRepository,
      CallTabsSelector tabsSelector, TagChangeSource tagChangeSource, CallCounter callCounter,
      RelativeDateFormatter component, CallerIdFacade scheduleComponent,
      SmsScheduler smsScheduler, AssistantMessageManager assistantMessageManager,
      UserStorage userStorage, RxPermissions rxPermissions, CallPermissions callPermissions,
      PhoneFormatter phoneFormatter, AppFlags appFlags, EventSink eventSink,
      SettingsUpdater settingsUpdater, ContactMeetingCreatedDelegate contactMeetingCreatedDelegate,
      SubscriptionBillingManager subscriptionBillingManager,
      ContactDisplayFormatter contactDisplayFormatter) {
    // Returns the new object directly, with no null check or caching, so two calls give two
    // distinct view models.
    return new AfterCallViewModel(context, calls, contacts, billing, contactRepository, tabsSelector, tagChangeSource, callCounter, component, scheduleComponent, smsScheduler, assistantMessageManager, userStorage, rxPermissions, callPermissions, phoneFormatter, appFlags, eventSink, settingsUpdater, contactMeetingCreatedDelegate, subscriptionBillingManager, contactDisplayFormatter);
  }

  /**
   * Resolves the providers left to right in field order, context first and the contact display
   * formatter last; if any provider throws, the remaining ones are not called and no view model is
   * created.
   */
  @Override
  public AfterCallViewModel get() {
    // For example, two calls to get() on one factory call contextProvider.get() twice and produce
    // two AfterCallViewModel objects, even if the providers hand back the same dependency objects
    // both times.
    return newInstance(contextProvider.get(), callsProvider.get(), contactsProvider.get(), billingProvider.get(), contactRepositoryProvider.get(), tabsSelectorProvider.get(), tagChangeSourceProvider.get(), callCounterProvider.get(), componentProvider.get(), scheduleComponentProvider.get(), smsSchedulerProvider.get(), assistantMessageManagerProvider.get(), userStorageProvider.get(), rxPermissionsProvider.get(), callPermissionsProvider.get(), phoneFormatterProvider.get(), appFlagsProvider.get(), eventSinkProvider.get(), settingsUpdaterProvider.get(), contactMeetingCreatedDelegateProvider.get(), subscriptionBillingManagerProvider.get(), contactDisplayFormatterProvider.get());
  }
}
