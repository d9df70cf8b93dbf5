/*
 * Builds CallBackTaskHandler instances for Dagger from nine collaborators: two distinct
 * ContactRepository types, a TaskManagerImpl, a ContactCopyService, a PhoneFormatter, a
 * ReminderNotification, a Context, a WorkspaceState and a SyncLocalCallsUseCase. The constructor
 * and create only store providers; get resolves all nine at call time and hands them to
 * newInstance, whose parameter order must stay aligned with CallBackTaskHandler's constructor.
 */
package app.callerid;

import ai.sync.calls.task.ui.reminder.ReminderNotification;

import android.content.Context;

import app.contacts.copy.ContactCopyService;

import app.contacts.di.SyncLocalCallsUseCase;

import app.task.TaskManagerImpl;

import app.util2.PhoneFormatter;

import app.workspace2.WorkspaceState;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class ReminderWorkerFactory implements Factory<CallBackTaskHandler> {
  private final Provider<ContactRepository> databaseProvider;

  private final Provider<TaskManagerImpl> syncServiceProvider;

  private final Provider<ContactCopyService> cacheProvider;

  private final Provider<PhoneFormatter> prefsProvider;

  /**
   * Written fully qualified because the imported ContactRepository already names the contact2
   * type; without the qualifier this field would bind the other repository.
   */
  private final Provider<app.contacts.dao.ContactRepository> settingsProvider;

  private final Provider<ReminderNotification> reminderNotificationProvider;

  private final Provider<Context> contextProvider;

  private final Provider<WorkspaceState> converterProvider;

  private final Provider<SyncLocalCallsUseCase> alarmProvider;

  public ReminderWorkerFactory(Provider<ContactRepository> databaseProvider,
      Provider<TaskManagerImpl> syncServiceProvider,
      Provider<ContactCopyService> cacheProvider, Provider<PhoneFormatter> prefsProvider,
      Provider<app.contacts.dao.ContactRepository> settingsProvider,
      Provider<ReminderNotification> reminderNotificationProvider,
      Provider<Context> contextProvider, Provider<WorkspaceState> converterProvider,
      Provider<SyncLocalCallsUseCase> alarmProvider) {
    this.databaseProvider = databaseProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.cacheProvider = cacheProvider;
    this.prefsProvider = prefsProvider;
    this.settingsProvider = settingsProvider;
    this.reminderNotificationProvider = reminderNotificationProvider;
    this.contextProvider = contextProvider;
    this.converterProvider = converterProvider;
    this.alarmProvider = alarmProvider;
  }

  public static ReminderWorkerFactory create(Provider<ContactRepository> databaseProvider,
      Provider<TaskManagerImpl> syncServiceProvider,
      Provider<ContactCopyService> cacheProvider, Provider<PhoneFormatter> prefsProvider,
      Provider<app.contacts.dao.ContactRepository> settingsProvider,
      Provider<ReminderNotification> reminderNotificationProvider,
      Provider<Context> contextProvider, Provider<WorkspaceState> converterProvider,
      Provider<SyncLocalCallsUseCase> alarmProvider) {
    return new ReminderWorkerFactory(databaseProvider, syncServiceProvider, cacheProvider, prefsProvider, settingsProvider, reminderNotificationProvider, contextProvider, converterProvider, alarmProvider);
  }

  public static CallBackTaskHandler newInstance(ContactRepository database,
      TaskManagerImpl syncService, ContactCopyService cache, PhoneFormatter prefs,
      app.contacts.dao.ContactRepository settings,
      ReminderNotification reminderNotification, Context context,
      WorkspaceState converter, SyncLocalCallsUseCase alarm) {
    // The contact2 repository goes first and the app.contacts.dao one fifth; the two share a
    // simple name, so check the package when reordering.
    return new CallBackTaskHandler(database, syncService, cache, prefs, settings, reminderNotification, context, converter, alarm);
  }

  @Override
  public CallBackTaskHandler get() {
    // Each call resolves every provider anew, so unscoped bindings give each handler its own
    // dependencies; if any provider throws, construction stops before CallBackTaskHandler is
    // created.
    return newInstance(databaseProvider.get(), syncServiceProvider.get(), cacheProvider.get(), prefsProvider.get(), settingsProvider.get(), reminderNotificationProvider.get(), contextProvider.get(), converterProvider.get(), alarmProvider.get());
  }
}
