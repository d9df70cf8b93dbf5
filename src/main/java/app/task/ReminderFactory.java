/*
 * Builds TaskManagerImpl from a Context, the task repository, a reminder manager, workspace
 * preferences and state, the notifications interactor, a contact copy service and the local call
 * sync use case. As in the other factories, the constructor and create store the eight providers
 * without resolving any. get() resolves all eight in declaration order, then newInstance makes the
 * only TaskManagerImpl constructor call. The parameter order is fixed across the fields, both
 * static methods and the constructor call, so changing a dependency means editing all of them
 * together.
 */
package app.task;

import ai.sync.calls.task.ui.reminder.IReminderManager;

import android.content.Context;

import app.contacts.di.SyncLocalCallsUseCase;

import app.contacts.copy.ContactCopyService;

import app.sync.presenter.NotificationsInteractor;

import app.task.model.TaskRepository;

import app.workspace2.WorkspacePreferences;

import app.workspace2.WorkspaceState;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReminderFactory implements Factory<TaskManagerImpl> {
    private final Provider<Context> context;

    private final Provider<TaskRepository> taskRepository;

    private final Provider<IReminderManager> reminderManager;

    private final Provider<WorkspacePreferences> workspacePreferences;

    private final Provider<WorkspaceState> workspaceState;

    private final Provider<NotificationsInteractor> notificationsInteractor;

    private final Provider<ContactCopyService> contactCopyService;

    private final Provider<SyncLocalCallsUseCase> syncLocalCallsUseCase;

    public ReminderFactory(Provider<Context> context, Provider<TaskRepository> taskRepository,
                           Provider<IReminderManager> reminderManager, Provider<WorkspacePreferences> workspacePreferences,
                           Provider<WorkspaceState> workspaceState, Provider<NotificationsInteractor> notificationsInteractor,
                           Provider<ContactCopyService> contactCopyService, Provider<SyncLocalCallsUseCase> syncLocalCallsUseCase) {
        this.context = context;
        this.taskRepository = taskRepository;
        this.reminderManager = reminderManager;
        this.workspacePreferences = workspacePreferences;
        this.workspaceState = workspaceState;
        this.notificationsInteractor = notificationsInteractor;
        this.contactCopyService = contactCopyService;
        this.syncLocalCallsUseCase = syncLocalCallsUseCase;
    }

    public static ReminderFactory create(Provider<Context> context, Provider<TaskRepository> taskRepository,
                                         Provider<IReminderManager> reminderManager, Provider<WorkspacePreferences> workspacePreferences,
                                         Provider<WorkspaceState> workspaceState, Provider<NotificationsInteractor> notificationsInteractor,
                                         Provider<ContactCopyService> contactCopyService, Provider<SyncLocalCallsUseCase> syncLocalCallsUseCase) {
        return new ReminderFactory(context, taskRepository, reminderManager, workspacePreferences,
                workspaceState, notificationsInteractor, contactCopyService, syncLocalCallsUseCase);
    }

    public static TaskManagerImpl newInstance(Context context, TaskRepository taskRepository,
                                              IReminderManager reminderManager, WorkspacePreferences workspacePreferences,
                                              WorkspaceState workspaceState, NotificationsInteractor notificationsInteractor,
                                              ContactCopyService contactCopyService, SyncLocalCallsUseCase syncLocalCallsUseCase) {
        return new TaskManagerImpl(context, taskRepository, reminderManager, workspacePreferences,
                workspaceState, notificationsInteractor, contactCopyService, syncLocalCallsUseCase);
    }

    @Override
    public TaskManagerImpl get() {
        // All eight providers are resolved on each call, left to right. A provider that throws
        // stops construction with the earlier ones already resolved; otherwise each call returns a
        // separate TaskManagerImpl.
        return newInstance(context.get(), taskRepository.get(), reminderManager.get(),
                workspacePreferences.get(), workspaceState.get(), notificationsInteractor.get(),
                contactCopyService.get(), syncLocalCallsUseCase.get());
    }
}
