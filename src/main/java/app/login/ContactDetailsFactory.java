/*
 * Assembles a LoginViewModelImpl from eight collaborators: a context, Google and Microsoft auth
 * use cases, an event sink, backup and integrity schedulers, a login notification handler and a
 * purchase controller. create stores the providers, get resolves them, and newInstance calls the
 * constructor with the arguments in the same order. One dependency travels as a Provider rather
 * than a value, so the view model itself decides when that handler is obtained.
 */
package app.login;

import android.content.Context;

import analytics.EventSink;

import app.backup.BackupScheduler;

import app.di.helpers.MicrosoftAuthUseCase;

import app.di.helpers.GoogleAuthUseCase;

import app.di.purchases.PurchaseController;

import app.login.notification.LoginNotificationHandler;

import javax.inject.Provider;

import integrity.check.IntegrityCheckScheduler;

import dagger.internal.Factory;

/**
 * Produces a LoginViewModelImpl. Most field names do not follow their types; for example, settings
 * holds a BackupScheduler and logger a PurchaseController.
 */
public final class ContactDetailsFactory implements Factory<LoginViewModelImpl> {
  private final Provider<Context> context;

  private final Provider<GoogleAuthUseCase> resources;

  private final Provider<MicrosoftAuthUseCase> navigator;

  private final Provider<EventSink> userProvider;

  private final Provider<BackupScheduler> settings;

  private final Provider<IntegrityCheckScheduler> dependency;

  private final Provider<LoginNotificationHandler> listener;

  private final Provider<PurchaseController> logger;

  public ContactDetailsFactory(Provider<Context> context, Provider<GoogleAuthUseCase> resources,
      Provider<MicrosoftAuthUseCase> navigator, Provider<EventSink> userProvider,
      Provider<BackupScheduler> settings, Provider<IntegrityCheckScheduler> dependency,
      Provider<LoginNotificationHandler> listener, Provider<PurchaseController> logger) {
    this.context = context;
    this.resources = resources;
    this.navigator = navigator;
    this.userProvider = userProvider;
    this.settings = settings;
    this.dependency = dependency;
    this.listener = listener;
    this.logger = logger;
  }

  public static ContactDetailsFactory create(Provider<Context> context,
      Provider<GoogleAuthUseCase> resources, Provider<MicrosoftAuthUseCase> navigator,
      Provider<EventSink> userProvider, Provider<BackupScheduler> settings,
      Provider<IntegrityCheckScheduler> dependency,
      Provider<LoginNotificationHandler> listener, Provider<PurchaseController> logger) {
    return new ContactDetailsFactory(context, resources, navigator, userProvider, settings, dependency, listener, logger);
  }

  /**
   * The seventh parameter is a Provider, not an instance, so callers of newInstance must pass the
   * provider itself.
   */
  public static LoginViewModelImpl newInstance(Context context, GoogleAuthUseCase resources,
      MicrosoftAuthUseCase navigator, EventSink userProvider, BackupScheduler settings,
      IntegrityCheckScheduler dependency, Provider<LoginNotificationHandler> listener,
      PurchaseController logger) {
    return new LoginViewModelImpl(context, resources, navigator, userProvider, settings, dependency, listener, logger);
  }

  @Override
  public LoginViewModelImpl get() {
    // Seven providers are resolved here on every call, left to right. listener is passed
    // unresolved, so this method never fetches a LoginNotificationHandler; the view model does
    // that through the provider it receives.
    return newInstance(context.get(), resources.get(), navigator.get(), userProvider.get(), settings.get(), dependency.get(), listener, logger.get());
  }
}
