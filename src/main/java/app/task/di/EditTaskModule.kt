/*
 * Supplies the edit-task screen's bindings: the navigation implementations exposed through their
 * contract interfaces, and EditTaskActivity itself exposed as a FragmentActivity for code that
 * needs a generic activity.
 */
package app.task.di

import ai.sync.calls.task.ui.edit.EditTaskActivity
import androidx.fragment.app.FragmentActivity
import app.di.providers.ActivityContextProvider
import app.tasknote.TaskNoteNavigator
import contract.ContactNavigation
import app.tasknote.api.ReminderNavigation

class EditTaskModule: ActivityContextProvider<EditTaskActivity>() {
    fun provideContextAwareUseCases(
        navigation: ContactNavigationImpl,
    ): ContactNavigation = navigation

    fun provideActivity(activity: EditTaskActivity): FragmentActivity = activity

    fun provideNavigation(navigation: TaskNoteNavigator): ReminderNavigation = navigation
}
