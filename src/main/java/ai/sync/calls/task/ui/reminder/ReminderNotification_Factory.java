/*
 * Dagger factory that builds ReminderNotification from a Context, a
 * ReminderNotificationSoundUriProvider and a PermissionAwareNotifier. get resolves the three
 * providers in that order and passes the values to newInstance, which calls the constructor. Each
 * get therefore returns a new ReminderNotification, and create is a static wrapper around the
 * constructor.
 */
package ai.sync.calls.task.ui.reminder;

import android.content.Context;

import app.inject.services.PermissionAwareNotifier;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReminderNotification_Factory implements Factory<ReminderNotification> {
  private final Provider<Context> contextProvider;

  private final Provider<ReminderNotificationSoundUriProvider> uriStorageProvider;

  private final Provider<PermissionAwareNotifier> notificationProvider;

  public ReminderNotification_Factory(Provider<Context> contextProvider,
      Provider<ReminderNotificationSoundUriProvider> uriStorageProvider,
      Provider<PermissionAwareNotifier> notificationProvider) {
    // Providers are stored unresolved, so nothing is fetched until get runs, and a null provider
    // goes unnoticed until then.
    this.contextProvider = contextProvider;
    this.uriStorageProvider = uriStorageProvider;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public ReminderNotification get() {
    return newInstance(contextProvider.get(), uriStorageProvider.get(), notificationProvider.get());
  }

  public static ReminderNotification_Factory create(Provider<Context> contextProvider,
      Provider<ReminderNotificationSoundUriProvider> uriStorageProvider,
      Provider<PermissionAwareNotifier> notificationProvider) {
    return new ReminderNotification_Factory(contextProvider, uriStorageProvider, notificationProvider);
  }

  /**
   * Arguments are passed by position, so this order must follow the ReminderNotification
   * constructor.
   */
  public static ReminderNotification newInstance(Context context,
      ReminderNotificationSoundUriProvider uriStorage, PermissionAwareNotifier notification) {
    return new ReminderNotification(context, uriStorage, notification);
  }
}
