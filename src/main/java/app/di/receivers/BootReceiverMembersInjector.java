/*
 * Static helpers that write a BootReceiver's reminderManager and notifier fields directly. Each
 * call sets one field, with no null check. The class is abstract, so only its static methods are
 * used.
 */
package app.di.receivers;

import ai.sync.calls.aftercall.remind.notification.BootReceiver;
import ai.sync.calls.task.ui.reminder.IReminderManager;

import app.task.TaskManagerImpl;

public abstract class BootReceiverMembersInjector implements dagger.MembersInjector<BootReceiver> {

    public static void injectReminderManager(BootReceiver receiver,
        IReminderManager reminderManager) {
        receiver.reminderManager = reminderManager;
    }

    public static void injectNotifier(BootReceiver receiver, TaskManagerImpl notifier) {
        receiver.notifier = notifier;
    }
}
