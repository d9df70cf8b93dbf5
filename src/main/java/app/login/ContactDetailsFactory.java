package app.login;

import android.content.Context;

import analytics.EventSink;

import app.backup.BackupScheduler;

import app.di.helpers.Navigator;

import app.di.helpers.ResourceProvider;

import app.di.purchases.PurchaseController;

import app.login.notification.LoginNotificationHandler;

import bq.a_2;

import integrity.check.IntegrityCheckScheduler;

import pp.d_2;

/**
 * Produces a LoginViewModel2. Most field names do not follow their types; for example, settings
 * holds a BackupScheduler and logger a PurchaseController.
 */
public final class ContactDetailsFactory implements d_2<LoginViewModel2> {
  private final a_2<Context> context;

  private final a_2<ResourceProvider> resources;

  private final a_2<Navigator> navigator;

  private final a_2<EventSink> userProvider;

  private final a_2<BackupScheduler> settings;

  private final a_2<IntegrityCheckScheduler> dependency;

  private final a_2<LoginNotificationHandler> listener;

  private final a_2<PurchaseController> logger;

  public ContactDetailsFactory(a_2<Context> context, a_2<ResourceProvider> resources,
      a_2<Navigator> navigator, a_2<EventSink> userProvider,
      a_2<BackupScheduler> settings, a_2<IntegrityCheckScheduler> dependency,
      a_2<LoginNotificationHandler> listener, a_2<PurchaseController> logger) {
    this.context = context;
    this.resources = resources;
    this.navigator = navigator;
    this.userProvider = userProvider;
    this.settings = settings;
    this.dependency = dependency;
    this.listener = listener;
    this.logger = logger;
  }

  public static ContactDetailsFactory create(a_2<Context> context,
      a_2<ResourceProvider> resources, a_2<Navigator> navigator,
      a_2<EventSink> userProvider, a_2<BackupScheduler> settings,
      a_2<IntegrityCheckScheduler> dependency,
      a_2<LoginNotificationHandler> listener, a_2<PurchaseController> logger) {
    return new ContactDetailsFactory(context, resources, navigator, userProvider, settings, dependency, listener, logger);
  }

  /**
   * listener is the only argument taken as the provider itself, not as a resolved
   * LoginNotificationHandler. The view model therefore decides when, or whether, to resolve it.
   */
  public static LoginViewModel2 newInstance(Context context, ResourceProvider resources,
      Navigator navigator, EventSink userProvider, BackupScheduler settings,
      IntegrityCheckScheduler dependency, a_2<LoginNotificationHandler> listener,
      PurchaseController logger) {
    return new LoginViewModel2(context, resources, navigator, userProvider, settings, dependency, listener, logger);
  }

  @Override
  public LoginViewModel2 get() {
    // Seven providers are resolved here. listener is passed through unresolved to match the
    // newInstance signature.
    return newInstance(context.get(), resources.get(), navigator.get(), userProvider.get(), settings.get(), dependency.get(), listener, logger.get());
  }
}
