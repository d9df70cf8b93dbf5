/*
 * Binds task-feature interfaces to implementations for injection. Most methods receive a
 * ready-made implementation and hand it back typed as its interface. The token provider and the
 * ringtone URI provider are anonymous objects wrapping the user storage and the ringtone picker,
 * and the task API is generated from Retrofit.
 */
package app.task.di

import ai.sync.calls.task.ui.reminder.IReminderManager
import ai.sync.calls.task.ui.reminder.ReminderManager
import ai.sync.calls.task.ui.reminder.ReminderNotificationSoundUriProvider
import android.net.Uri
import app.board.view.BoardEventHandler
import app.context.di.UserStorage
import app.inject.services.RingtonePickerNotification
import app.task.InMemoryNoteStore
import app.task.NoteStore
import app.task.TaskManagerImpl
import app.task.TaskRepository
import contract.ContactDetailsProvider
import retrofit2.Retrofit
import task.data.TaskRemoteApi as TaskApi

class AppTaskModule {

    /**
     * The signed-in user's access token serves as the bearer token, read again on every access rather than cached.
     */
    fun provideAuthTokenProvider(user: UserStorage) = object : AuthTokenProvider {
        override val token: String
            get() = user.accessToken.orEmpty()
    }

    fun provideRelationUpdater(impl: ContactRelationUpdater): BoardEventHandler {
        return impl
    }

    fun provideReminderManager(manager: ReminderManager): IReminderManager = manager

    fun provideRingtoneUriProvider(ringtonePicker: RingtonePickerNotification): ReminderNotificationSoundUriProvider =
        object : ReminderNotificationSoundUriProvider {
            // The URI is fetched from the picker on every call, so a ringtone chosen later is
            // picked up, and a null URI passes straight through.
            override fun getUri(): Uri? = ringtonePicker.notificationRingtoneUri
        }

    /**
     * Retrofit builds a runtime implementation of the aliased TaskApi interface.
     */
    fun provideTaskApi(retrofit: Retrofit): TaskApi = retrofit.create(TaskApi::class.java)

    fun provideContactUseCase(useCase: ContactDetailsRepositoryImpl): ContactDetailsProvider =
        useCase

    fun provideTaskNoteActions(taskNoteUseCase: InMemoryNoteStore): NoteStore = taskNoteUseCase

    fun provideTaskActions(taskUseCase: TaskManagerImpl): TaskRepository = taskUseCase
}
