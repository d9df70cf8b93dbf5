/*
 * Creates ReminderViewModel for Dagger from eight providers. They cover task management, a
 * reminder manager, in-call info, a time picker launcher, an Android Context, relative date
 * formatting, contacts and an event sink. create builds the factory, get() resolves each provider,
 * and newInstance forwards the values to the view model constructor in the same order.
 */
package app.zalreren;

import ai.sync.calls.task.ui.reminder.IReminderManager;

import android.content.Context;

import app.di.services2.RelativeDateFormatter;
import app.inject.presenter.DuringCallInfoSource;
import app.task.TaskManagerImpl;
import app.timepicker.TimePickerLauncher;

import analytics.EventSink;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class ReminderPresenterFactory implements Factory<ReminderViewModel> {
    private final Provider<ContactRepository> sessionProvider;
    private final Provider<EventSink> settingsProvider;
    /**
     * The Context comes through a provider like every other dependency, so the factory holds no
     * Context itself until get() runs.
     */
    private final Provider<Context> contextProvider;
    private final Provider<DuringCallInfoSource> syncProvider;
    private final Provider<IReminderManager> reminderManagerProvider;
    private final Provider<RelativeDateFormatter> notificationProvider;
    private final Provider<TaskManagerImpl> hostProvider;
    private final Provider<TimePickerLauncher> eventProvider;

    /**
     * The parameters carry the field names, so trace them by type. hostProvider supplies
     * TaskManagerImpl, syncProvider DuringCallInfoSource, eventProvider TimePickerLauncher,
     * notificationProvider RelativeDateFormatter, sessionProvider ContactRepository and
     * settingsProvider EventSink.
     */
    public ReminderPresenterFactory(Provider<TaskManagerImpl> hostProvider, Provider<IReminderManager> reminderManagerProvider, Provider<DuringCallInfoSource> syncProvider, Provider<TimePickerLauncher> eventProvider, Provider<Context> contextProvider, Provider<RelativeDateFormatter> notificationProvider, Provider<ContactRepository> sessionProvider, Provider<EventSink> settingsProvider) {
        this.hostProvider = hostProvider;
        this.reminderManagerProvider = reminderManagerProvider;
        this.syncProvider = syncProvider;
        this.eventProvider = eventProvider;
        this.contextProvider = contextProvider;
        this.notificationProvider = notificationProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ReminderPresenterFactory create(Provider<TaskManagerImpl> provider, Provider<IReminderManager> provider2, Provider<DuringCallInfoSource> provider3, Provider<TimePickerLauncher> provider4, Provider<Context> provider5, Provider<RelativeDateFormatter> provider6, Provider<ContactRepository> provider7, Provider<EventSink> provider8) {
        return new ReminderPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    public static ReminderViewModel newInstance(TaskManagerImpl taskManagerImpl, IReminderManager iReminderManager, DuringCallInfoSource duringCallInfoSource, TimePickerLauncher timePickerLauncher, Context context, RelativeDateFormatter relativeDateFormatter, ContactRepository contactRepository, EventSink eventSink) {
        return new ReminderViewModel(taskManagerImpl, iReminderManager, duringCallInfoSource, timePickerLauncher, context, relativeDateFormatter, contactRepository, eventSink);
    }

    @Override // javax.inject.Provider
    public ReminderViewModel get() {
        // Resolves the providers in constructor order, from the task manager first to the event
        // sink last, and returns a new view model each time. All eight parameter types are
        // distinct, so a swapped argument fails to compile.
        return newInstance(this.hostProvider.get(), this.reminderManagerProvider.get(), this.syncProvider.get(), this.eventProvider.get(), this.contextProvider.get(), this.notificationProvider.get(), this.sessionProvider.get(), this.settingsProvider.get());
    }
}
