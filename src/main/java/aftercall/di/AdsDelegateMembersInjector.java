/*
 * Static setters that fill the injectable fields of an AfterCallFragment, one field per method,
 * each a plain assignment with no null check and no return value. The methods share no state and
 * don't depend on one another, so they can be called in any order; a field that is never injected
 * keeps whatever value the fragment gives it. Several fields hold javax.inject.Provider objects
 * rather than ready instances, so the fragment decides when, and how often, to obtain those view
 * controllers.
 */
package aftercall.di;

import ai.sync.calls.duringcall.AdsDelegate;
import ai.sync.calls.billing.BillingDependencies;

import belteren.AfterCallMessageView;

import analytics.Dismissible;
import analytics.TrackEventListener;

import app.mimerix.AfterCallNoteView;
import app.aftercall.AfterCallDetailsView;
import app.config.remote.RemoteConfigManager;
import app.contact.actions.ContactActions;
import app.nortevex.ContactMeetingCreatedDelegate;
import aftercall.block.BlockView;
import app.reminder.AfterCallRemindViewHolder;
import aftercall.task.AfterCallTaskDelegate;
import aftercall.ui.AfterCallTagView;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Declared abstract and never instantiated here; only the static methods are used, and they assign
 * directly to fragment fields, which must therefore be visible from this package.
 */
public abstract class AdsDelegateMembersInjector implements dagger.MembersInjector<AfterCallFragment> {
  public static void injectActivityNavigation(AfterCallFragment instance,
      app.dialer.ContactActionRouter activityNavigation) {
    instance.activityNavigation = activityNavigation;
  }

  /**
   * Unlike the provider-typed setters, this one hands over an already built AdsDelegate, so the
   * fragment receives one fixed instance.
   */
  public static void injectAdsDelegate(AfterCallFragment instance, AdsDelegate adsDelegate) {
    instance.adsDelegate = adsDelegate;
  }

  public static void injectAnalyticsUserPropertyTracker(AfterCallFragment instance,
      Dismissible analyticsUserPropertyTracker) {
    instance.analyticsUserPropertyTracker = analyticsUserPropertyTracker;
  }

  /**
   * Stores the provider itself, not a BlockView; each get() on it happens later inside the
   * fragment, so building the view is deferred until the fragment asks for it.
   */
  public static void injectBlockControllerProvider(AfterCallFragment instance,
      javax.inject.Provider<BlockView> blockControllerProvider) {
    instance.blockControllerProvider = blockControllerProvider;
  }

  public static void injectContactMeetingsDelegate(AfterCallFragment instance,
      ContactMeetingCreatedDelegate contactMeetingsDelegate) {
    instance.contactMeetingsDelegate = contactMeetingsDelegate;
  }

  public static void injectDetailsControllerProvider(AfterCallFragment instance,
      javax.inject.Provider<AfterCallDetailsView> detailsControllerProvider) {
    instance.detailsControllerProvider = detailsControllerProvider;
  }

  public static void injectMessageControllerProvider(AfterCallFragment instance,
      javax.inject.Provider<AfterCallMessageView> messageControllerProvider) {
    instance.messageControllerProvider = messageControllerProvider;
  }

  public static void injectNavigation(AfterCallFragment instance, ContactActions navigation) {
    instance.navigation = navigation;
  }

  public static void injectNoteControllerProvider(AfterCallFragment instance,
      javax.inject.Provider<AfterCallNoteView> noteControllerProvider) {
    instance.noteControllerProvider = noteControllerProvider;
  }

  public static void injectReminderTabControllerProvider(AfterCallFragment instance,
      javax.inject.Provider<AfterCallRemindViewHolder> reminderTabControllerProvider) {
    instance.reminderTabControllerProvider = reminderTabControllerProvider;
  }

  public static void injectRemoteConfigs(AfterCallFragment instance,
      RemoteConfigManager remoteConfigs) {
    instance.remoteConfigs = remoteConfigs;
  }

  public static void injectRxPermissions(AfterCallFragment instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  /**
   * The parameter type is BillingDependencies, so the field it writes must accept that type for
   * this assignment to compile.
   */
  public static void injectBillingManager(AfterCallFragment instance,
      BillingDependencies billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectTagControllerProvider(AfterCallFragment instance,
      javax.inject.Provider<AfterCallTagView> tagControllerProvider) {
    instance.tagControllerProvider = tagControllerProvider;
  }

  public static void injectTaskTabControllerProvider(AfterCallFragment instance,
      javax.inject.Provider<AfterCallTaskDelegate> taskTabControllerProvider) {
    instance.taskTabControllerProvider = taskTabControllerProvider;
  }

  public static void injectTrackEventListener(AfterCallFragment instance,
      TrackEventListener trackEventListener) {
    instance.trackEventListener = trackEventListener;
  }
}
