/*
 * Builds a RingtonePickerNotification from a Context and user storage, which are resolved at once,
 * plus six providers passed through unresolved: business card notification, block notification
 * helper, reminder notification, system notification manager, error notifier and login
 * notification presenter. Handing over providers lets the notification obtain those collaborators
 * only when it calls get() on them. The types form a cycle, because ServiceFactory builds
 * BlockNotificationHelper from a RingtonePickerNotification. Passing the helper as a provider
 * means that building this notification does not itself request a helper.
 */
package app.inject.services;

import ai.sync.calls.task.ui.reminder.ReminderNotification;

import android.content.Context;

import app.callerid.BusinessCardNotification;
import app.di.data.SystemNotificationManager;
import app.login.notification.LoginNotificationPresenter;
import app.logout.ErrorNotifier;
import app.context.di.UserStorage;

public final class NotificationPresenterFactory implements dagger.internal.Factory<RingtonePickerNotification> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<UserStorage> settingsProvider;

  private final javax.inject.Provider<BusinessCardNotification> calendarProvider;

  /**
   * Held and forwarded as a provider, never resolved here, because BlockNotificationHelper is
   * itself constructed from a RingtonePickerNotification.
   */
  private final javax.inject.Provider<BlockNotificationHelper> timerProvider;

  private final javax.inject.Provider<ReminderNotification> notificationProvider;

  private final javax.inject.Provider<SystemNotificationManager> presenterProvider;

  private final javax.inject.Provider<ErrorNotifier> clockProvider;

  private final javax.inject.Provider<LoginNotificationPresenter> loggerProvider;

  public NotificationPresenterFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<UserStorage> settingsProvider, javax.inject.Provider<BusinessCardNotification> calendarProvider,
      javax.inject.Provider<BlockNotificationHelper> timerProvider,
      javax.inject.Provider<ReminderNotification> notificationProvider,
      javax.inject.Provider<SystemNotificationManager> presenterProvider,
      javax.inject.Provider<ErrorNotifier> clockProvider,
      javax.inject.Provider<LoginNotificationPresenter> loggerProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.calendarProvider = calendarProvider;
    this.timerProvider = timerProvider;
    this.notificationProvider = notificationProvider;
    this.presenterProvider = presenterProvider;
    this.clockProvider = clockProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RingtonePickerNotification get() {
    // Only the context and storage providers are resolved here; the other six travel as Provider
    // objects, so none of their targets is built when this notification is created.
    return newInstance(contextProvider.get(), settingsProvider.get(), calendarProvider, timerProvider, notificationProvider, presenterProvider, clockProvider, loggerProvider);
  }

  public static NotificationPresenterFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<UserStorage> settingsProvider, javax.inject.Provider<BusinessCardNotification> calendarProvider,
      javax.inject.Provider<BlockNotificationHelper> timerProvider,
      javax.inject.Provider<ReminderNotification> notificationProvider,
      javax.inject.Provider<SystemNotificationManager> presenterProvider,
      javax.inject.Provider<ErrorNotifier> clockProvider,
      javax.inject.Provider<LoginNotificationPresenter> loggerProvider) {
    return new NotificationPresenterFactory(contextProvider, settingsProvider, calendarProvider, timerProvider, notificationProvider, presenterProvider, clockProvider, loggerProvider);
  }

  /**
   * The six Provider parameters carry distinct target types, so the compiler rejects a reordering.
   * The notification decides when, and how often, each one is resolved.
   */
  public static RingtonePickerNotification newInstance(Context arg0, UserStorage arg1,
      javax.inject.Provider<BusinessCardNotification> arg2, javax.inject.Provider<BlockNotificationHelper> arg3,
      javax.inject.Provider<ReminderNotification> arg4, javax.inject.Provider<SystemNotificationManager> arg5,
      javax.inject.Provider<ErrorNotifier> arg6, javax.inject.Provider<LoginNotificationPresenter> arg7) {
    return new RingtonePickerNotification(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
  }
}
