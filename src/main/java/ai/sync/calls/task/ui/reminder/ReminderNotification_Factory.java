package ai.sync.calls.task.ui.reminder;

import android.content.Context;

import app.inject.services.PermissionAwareNotifier;

import bq.a_2;

import pp.d_2;

/**
 * Each get() makes a new ReminderNotification and takes one value from each of the three
 * providers.
 */
public final class ReminderNotification_Factory implements d_2<ReminderNotification> {
  private final a_2<Context> contextProvider;

  private final a_2<ReminderNotificationSoundUriProvider> uriStorageProvider;

  private final a_2<PermissionAwareNotifier> notificationProvider;

  public ReminderNotification_Factory(a_2<Context> contextProvider,
      a_2<ReminderNotificationSoundUriProvider> uriStorageProvider,
      a_2<PermissionAwareNotifier> notificationProvider) {
    this.contextProvider = contextProvider;
    this.uriStorageProvider = uriStorageProvider;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public ReminderNotification get() {
    // The order of context, sound URI provider and notifier must match ReminderNotification's
    // constructor.
    return newInstance(contextProvider.get(), uriStorageProvider.get(), notificationProvider.get());
  }

  /**
   * Only stores the providers; nothing is fetched until get().
   */
  public static ReminderNotification_Factory create(a_2<Context> contextProvider,
      a_2<ReminderNotificationSoundUriProvider> uriStorageProvider,
      a_2<PermissionAwareNotifier> notificationProvider) {
    return new ReminderNotification_Factory(contextProvider, uriStorageProvider, notificationProvider);
  }

  public static ReminderNotification newInstance(Context context,
      ReminderNotificationSoundUriProvider uriStorage, PermissionAwareNotifier notification) {
    return new ReminderNotification(context, uriStorage, notification);
  }
}
