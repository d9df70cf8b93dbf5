/*
 * Writes four dependencies into a TaskReminderBroadcastReceiver: a TaskRepository, a
 * ContactDetailsProvider, a PhoneFormatter and a ReminderNotification. injectMembers asks each
 * stored provider for one value per call. It hands each value to the matching static inject
 * method, which assigns the receiver's field directly. The static methods can also be called on
 * their own to set a single field.
 */
package ai.sync.calls.task.ui.reminder;

import app.task.TaskRepository;

import app.util2.PhoneFormatter;

import dagger.MembersInjector;

import contract.ContactDetailsProvider;

/**
 * The implemented MembersInjector is the imported one from mp. The provider fields use javax.inject.Provider fully qualified,
 * because both types share a simple name.
 */
public final class TaskReminderBroadcastReceiver_MembersInjector implements MembersInjector<TaskReminderBroadcastReceiver> {
  /**
   * Providers are resolved at injection time, not at construction, so each injectMembers call gets
   * whatever its provider returns at that moment.
   */
  private final javax.inject.Provider<TaskRepository> taskUseCaseProvider;

  private final javax.inject.Provider<ContactDetailsProvider> taskCallerInfoUseCaseProvider;

  private final javax.inject.Provider<PhoneFormatter> phoneNumberHelperProvider;

  private final javax.inject.Provider<ReminderNotification> reminderNotificationProvider;

  public TaskReminderBroadcastReceiver_MembersInjector(
      javax.inject.Provider<TaskRepository> taskUseCaseProvider,
      javax.inject.Provider<ContactDetailsProvider> taskCallerInfoUseCaseProvider,
      javax.inject.Provider<PhoneFormatter> phoneNumberHelperProvider,
      javax.inject.Provider<ReminderNotification> reminderNotificationProvider) {
    this.taskUseCaseProvider = taskUseCaseProvider;
    this.taskCallerInfoUseCaseProvider = taskCallerInfoUseCaseProvider;
    this.phoneNumberHelperProvider = phoneNumberHelperProvider;
    this.reminderNotificationProvider = reminderNotificationProvider;
  }

  /**
   * Only forwards to the constructor with the providers in the same order, returning the result as
   * the MembersInjector interface.
   */
  public static MembersInjector<TaskReminderBroadcastReceiver> create(
      javax.inject.Provider<TaskRepository> taskUseCaseProvider,
      javax.inject.Provider<ContactDetailsProvider> taskCallerInfoUseCaseProvider,
      javax.inject.Provider<PhoneFormatter> phoneNumberHelperProvider,
      javax.inject.Provider<ReminderNotification> reminderNotificationProvider) {
    return new TaskReminderBroadcastReceiver_MembersInjector(taskUseCaseProvider, taskCallerInfoUseCaseProvider, phoneNumberHelperProvider, reminderNotificationProvider);
  }

  @Override
  public void injectMembers(TaskReminderBroadcastReceiver instance) {
    injectTaskUseCase(instance, taskUseCaseProvider.get());
    injectTaskCallerInfoUseCase(instance, taskCallerInfoUseCaseProvider.get());
    injectPhoneNumberHelper(instance, phoneNumberHelperProvider.get());
    injectReminderNotification(instance, reminderNotificationProvider.get());
  }

  /**
   * Assigns the field from another class, so taskUseCase in TaskReminderBroadcastReceiver cannot
   * be private; the same holds for the other three injected fields.
   */
  public static void injectTaskUseCase(TaskReminderBroadcastReceiver instance,
      TaskRepository taskUseCase) {
    instance.taskUseCase = taskUseCase;
  }

  public static void injectTaskCallerInfoUseCase(TaskReminderBroadcastReceiver instance,
      ContactDetailsProvider taskCallerInfoUseCase) {
    instance.taskCallerInfoUseCase = taskCallerInfoUseCase;
  }

  public static void injectPhoneNumberHelper(TaskReminderBroadcastReceiver instance,
      PhoneFormatter phoneNumberHelper) {
    instance.phoneNumberHelper = phoneNumberHelper;
  }

  public static void injectReminderNotification(TaskReminderBroadcastReceiver instance,
      ReminderNotification reminderNotification) {
    instance.reminderNotification = reminderNotification;
  }
}
