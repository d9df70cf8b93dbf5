/*
 * Creates a FeedViewModel from fifteen collaborators, including an Android Context, call and
 * contact sources, sync managers and permission helpers. The constructor or create() only stores
 * the providers. Every get() asks each provider for a value, in declaration order, and hands the
 * results to provideInstance, which calls the FeedViewModel constructor with them in the same
 * order. No instance is cached, so each get() yields a new view model, and sharing of its
 * dependencies depends entirely on the providers supplied.
 */
package app.feed.di;

import ai.sync.calls.calls.feed.FeedViewModel;

import android.content.Context;

import app.businesscard6.BusinessCardNavigationHandler;
import app.calllog.sync.SyncLastCallsOnBoardUseCase;
import app.calls2.CallsStateHandler;
import app.calls.sync.LocalCallsSyncManager;
import app.context.di.AppFlags;
import app.context.di.UserStorage;
import app.contacts5.ContactNameFetcher;
import app.di.factories.PermissionWatcher;
import analytics.EventSink;
import app.injection.sync.CallPageSource;
import app.di.billing.SendMessageController;
import permission.CallPermissions;
import app.util2.PhoneFormatter;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class FeedViewModelFactory implements Factory<FeedViewModel> {
  /**
   * Most provider field names do not describe what they supply; for example, tokenProvider yields
   * a CallPageSource, userProvider an EventSink and dbProvider a UserStorage. When wiring, go by
   * the type parameter.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CallPageSource> tokenProvider;

  private final Provider<AppFlags> sessionProvider;

  private final Provider<PhoneFormatter> preferencesProvider;

  private final Provider<EventSink> userProvider;

  private final Provider<BusinessCardNavigationHandler> mediaProvider;

  private final Provider<UserStorage> dbProvider;

  private final Provider<ContactRepository> callsProvider;

  private final Provider<SendMessageController> eventsProvider;

  private final Provider<ContactNameFetcher> feedStateProvider;

  private final Provider<SyncLastCallsOnBoardUseCase> settingsProvider;

  private final Provider<PermissionWatcher> analyticsProvider;

  private final Provider<CallPermissions> contactsProvider;

  private final Provider<LocalCallsSyncManager> networkProvider;

  private final Provider<CallsStateHandler> syncProvider;

  public FeedViewModelFactory(Provider<Context> contextProvider,
      Provider<CallPageSource> tokenProvider, Provider<AppFlags> sessionProvider,
      Provider<PhoneFormatter> preferencesProvider, Provider<EventSink> userProvider,
      Provider<BusinessCardNavigationHandler> mediaProvider, Provider<UserStorage> dbProvider,
      Provider<ContactRepository> callsProvider, Provider<SendMessageController> eventsProvider,
      Provider<ContactNameFetcher> feedStateProvider,
      Provider<SyncLastCallsOnBoardUseCase> settingsProvider,
      Provider<PermissionWatcher> analyticsProvider,
      Provider<CallPermissions> contactsProvider,
      Provider<LocalCallsSyncManager> networkProvider, Provider<CallsStateHandler> syncProvider) {
    // The constructor only keeps references and calls no provider, so creating the factory builds
    // no dependency.
    this.contextProvider = contextProvider;
    this.tokenProvider = tokenProvider;
    this.sessionProvider = sessionProvider;
    this.preferencesProvider = preferencesProvider;
    this.userProvider = userProvider;
    this.mediaProvider = mediaProvider;
    this.dbProvider = dbProvider;
    this.callsProvider = callsProvider;
    this.eventsProvider = eventsProvider;
    this.feedStateProvider = feedStateProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.contactsProvider = contactsProvider;
    this.networkProvider = networkProvider;
    this.syncProvider = syncProvider;
  }

  @Override
  public FeedViewModel get() {
    // The fifteen get() calls run left to right, so an exception from one provider stops the later
    // ones and no view model is returned.
    return provideInstance(contextProvider.get(), tokenProvider.get(), sessionProvider.get(), preferencesProvider.get(), userProvider.get(), mediaProvider.get(), dbProvider.get(), callsProvider.get(), eventsProvider.get(), feedStateProvider.get(), settingsProvider.get(), analyticsProvider.get(), contactsProvider.get(), networkProvider.get(), syncProvider.get());
  }

  /**
   * Takes exactly the constructor's parameters and forwards them in the same order.
   */
  public static FeedViewModelFactory create(Provider<Context> contextProvider,
      Provider<CallPageSource> tokenProvider, Provider<AppFlags> sessionProvider,
      Provider<PhoneFormatter> preferencesProvider, Provider<EventSink> userProvider,
      Provider<BusinessCardNavigationHandler> mediaProvider, Provider<UserStorage> dbProvider,
      Provider<ContactRepository> callsProvider, Provider<SendMessageController> eventsProvider,
      Provider<ContactNameFetcher> feedStateProvider,
      Provider<SyncLastCallsOnBoardUseCase> settingsProvider,
      Provider<PermissionWatcher> analyticsProvider,
      Provider<CallPermissions> contactsProvider,
      Provider<LocalCallsSyncManager> networkProvider, Provider<CallsStateHandler> syncProvider) {
    return new FeedViewModelFactory(contextProvider, tokenProvider, sessionProvider, preferencesProvider, userProvider, mediaProvider, dbProvider, callsProvider, eventsProvider, feedStateProvider, settingsProvider, analyticsProvider, contactsProvider, networkProvider, syncProvider);
  }

  /**
   * The parameter names repeat the provider naming and not the types, so match arguments by type;
   * the order must line up with the FeedViewModel constructor.
   */
  public static FeedViewModel provideInstance(Context context, CallPageSource tokens,
      AppFlags session, PhoneFormatter preferences, EventSink user,
      BusinessCardNavigationHandler media, UserStorage db, ContactRepository calls,
      SendMessageController events, ContactNameFetcher feedState,
      SyncLastCallsOnBoardUseCase settings, PermissionWatcher analytics,
      CallPermissions contacts, LocalCallsSyncManager network, CallsStateHandler sync) {
    return new FeedViewModel(context, tokens, session, preferences, user, media, db, calls, events, feedState, settings, analytics, contacts, network, sync);
  }
}
