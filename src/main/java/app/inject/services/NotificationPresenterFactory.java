package app.inject.services;

import ai.sync.calls.task.ui.reminder.ReminderNotification;

import android.content.Context;

import app.callerid.BusinessCardNotification;
import app.di.data.SystemNotificationManager;
import app.login.notification.LoginNotificationPresenter;
import app.logout.ErrorNotifier;
import app.context.di.UserStorage;

/**
 * Builds a RingtonePickerNotification from a context and a UserStorage that are resolved at once,
 * plus six providers that are handed over unresolved.
 */
public final class NotificationPresenterFactory implements pp.d_2<RingtonePickerNotification> {
  private final bq.a_2<Context> contextProvider;

  /**
   * settingsProvider supplies the UserStorage.
   */
  private final bq.a_2<UserStorage> settingsProvider;

  private final bq.a_2<BusinessCardNotification> calendarProvider;

  private final bq.a_2<BlockNotificationHelper> timerProvider;

  private final bq.a_2<ReminderNotification> notificationProvider;

  private final bq.a_2<SystemNotificationManager> presenterProvider;

  private final bq.a_2<ErrorNotifier> clockProvider;

  private final bq.a_2<LoginNotificationPresenter> loggerProvider;

  public NotificationPresenterFactory(bq.a_2<Context> contextProvider,
      bq.a_2<UserStorage> settingsProvider, bq.a_2<BusinessCardNotification> calendarProvider,
      bq.a_2<BlockNotificationHelper> timerProvider,
      bq.a_2<ReminderNotification> notificationProvider,
      bq.a_2<SystemNotificationManager> presenterProvider,
      bq.a_2<ErrorNotifier> clockProvider,
      bq.a_2<LoginNotificationPresenter> loggerProvider) {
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
    // Only the first two arguments call get(). ServiceFactory resolves a
    // RingtonePickerNotification eagerly when it builds a BlockNotificationHelper. If
    // timerProvider were resolved here too, building either object would first require building
    // the other.
    return newInstance(contextProvider.get(), settingsProvider.get(), calendarProvider, timerProvider, notificationProvider, presenterProvider, clockProvider, loggerProvider);
  }

  public static NotificationPresenterFactory create(bq.a_2<Context> contextProvider,
      bq.a_2<UserStorage> settingsProvider, bq.a_2<BusinessCardNotification> calendarProvider,
      bq.a_2<BlockNotificationHelper> timerProvider,
      bq.a_2<ReminderNotification> notificationProvider,
      bq.a_2<SystemNotificationManager> presenterProvider,
      bq.a_2<ErrorNotifier> clockProvider,
      bq.a_2<LoginNotificationPresenter> loggerProvider) {
    return new NotificationPresenterFactory(contextProvider, settingsProvider, calendarProvider, timerProvider, notificationProvider, presenterProvider, clockProvider, loggerProvider);
  }

  /**
   * The last six parameters are providers, not values, so callers must pass them unresolved.
   */
  public static RingtonePickerNotification newInstance(Context arg0, UserStorage arg1,
      bq.a_2<BusinessCardNotification> arg2, bq.a_2<BlockNotificationHelper> arg3,
      bq.a_2<ReminderNotification> arg4, bq.a_2<SystemNotificationManager> arg5,
      bq.a_2<ErrorNotifier> arg6, bq.a_2<LoginNotificationPresenter> arg7) {
    return new RingtonePickerNotification(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
  }
}
