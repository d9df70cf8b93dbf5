/*
 * Builds AfterCallRemindViewModel objects from eight dependencies: a TaskManagerImpl, an
 * IReminderManager, a CallInfoSource, a TimePickerLauncher, a Context, a RelativeDateFormatter, a
 * ContactRepository and an EventSink. The factory keeps one provider per dependency and resolves
 * them only when get() is called. newInstance does the same construction for callers that already
 * hold the objects.
 */
package app.reminder;

import ai.sync.calls.task.ui.reminder.IReminderManager;

import android.content.Context;

import analytics.EventSink;

import app.di.services2.RelativeDateFormatter;
import app.task.TaskManagerImpl;
import app.timepicker.TimePickerLauncher;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

import aftercall2.CallInfoSource;

public final class ReminderPresenterFactory implements Factory<AfterCallRemindViewModel> {
	private final Provider<TaskManagerImpl> syncProvider;

	/**
	 * Supplies the IReminderManager, the second constructor argument.
	 */
	private final Provider<IReminderManager> reminderManagerProvider;

	private final Provider<CallInfoSource> clockProvider;

	private final Provider<TimePickerLauncher> taskProvider;

	private final Provider<Context> contextProvider;

	private final Provider<RelativeDateFormatter> notificationProvider;

	private final Provider<ContactRepository> dataProvider;

	private final Provider<EventSink> settingsProvider;

	/**
	 * Only stores the providers. Nothing is fetched yet, so creating the factory costs nothing
	 * beyond keeping the references.
	 */
	public ReminderPresenterFactory(Provider<TaskManagerImpl> syncProvider,
	                                Provider<IReminderManager> reminderManagerProvider,
	                                Provider<CallInfoSource> clockProvider,
	                                Provider<TimePickerLauncher> taskProvider,
	                                Provider<Context> contextProvider,
	                                Provider<RelativeDateFormatter> notificationProvider,
	                                Provider<ContactRepository> dataProvider,
	                                Provider<EventSink> settingsProvider) {
		this.syncProvider = syncProvider;
		this.reminderManagerProvider = reminderManagerProvider;
		this.clockProvider = clockProvider;
		this.taskProvider = taskProvider;
		this.contextProvider = contextProvider;
		this.notificationProvider = notificationProvider;
		this.dataProvider = dataProvider;
		this.settingsProvider = settingsProvider;
	}

	public static ReminderPresenterFactory create(Provider<TaskManagerImpl> syncProvider,
	                                              Provider<IReminderManager> reminderManagerProvider,
	                                              Provider<CallInfoSource> clockProvider,
	                                              Provider<TimePickerLauncher> taskProvider,
	                                              Provider<Context> contextProvider,
	                                              Provider<RelativeDateFormatter> notificationProvider,
	                                              Provider<ContactRepository> dataProvider,
	                                              Provider<EventSink> settingsProvider) {
		return new ReminderPresenterFactory(syncProvider, reminderManagerProvider, clockProvider, taskProvider, contextProvider, notificationProvider, dataProvider, settingsProvider);
	}

	/**
	 * Parameter names differ from their types: clock is a CallInfoSource, notification a
	 * RelativeDateFormatter, data a ContactRepository and settings an EventSink. The arguments go
	 * to the constructor in exactly this order.
	 */
	public static AfterCallRemindViewModel newInstance(TaskManagerImpl taskManager,
	                                                   IReminderManager reminderManager,
	                                                   CallInfoSource clock,
	                                                   TimePickerLauncher timePickerLauncher,
	                                                   Context context,
	                                                   RelativeDateFormatter notification,
	                                                   ContactRepository data,
	                                                   EventSink settings) {
		return new AfterCallRemindViewModel(taskManager, reminderManager, clock, timePickerLauncher, context, notification, data, settings);
	}

	@Override
	public AfterCallRemindViewModel get() {
		// Draws one value from each provider per call, in parameter order, and returns a new view
		// model each time. syncProvider yields the TaskManagerImpl, clockProvider the
		// CallInfoSource, taskProvider the TimePickerLauncher, notificationProvider the
		// RelativeDateFormatter, dataProvider the ContactRepository and settingsProvider the
		// EventSink.
		return newInstance(syncProvider.get(), reminderManagerProvider.get(), clockProvider.get(), taskProvider.get(), contextProvider.get(), notificationProvider.get(), dataProvider.get(), settingsProvider.get());
	}
}
