/*
 * Mirrors the edit-task bindings for the reminder editing screen. EditTaskReminderActivity is
 * exposed as the FragmentActivity, and the same contact and reminder navigation implementations
 * are bound to their interfaces.
 */
package app.task.di

import ai.sync.calls.task.ui.edit.EditTaskReminderActivity
import androidx.fragment.app.FragmentActivity
import app.di.providers.ActivityContextProvider
import app.tasknote.TaskNoteNavigator
import contract.ContactNavigation
import app.tasknote.api.ReminderNavigation

class EditTaskReminderModule: ActivityContextProvider<EditTaskReminderActivity>() {
    fun provideContextAwareUseCases(
        navigation: ContactNavigationImpl,
    ): ContactNavigation = navigation

    fun provideActivity(activity: EditTaskReminderActivity): FragmentActivity = activity

    fun provideNavigation(navigation: TaskNoteNavigator): ReminderNavigation = navigation
}
