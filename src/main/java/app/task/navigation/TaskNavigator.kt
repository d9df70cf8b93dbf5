/*
 * Declares the navigation and confirmation prompts the task screen needs. The dialog and snackbar
 * methods take callbacks that run on the user's choice, so callers never handle views directly.
 */
package app.task.navigation

interface TaskNavigator {

    enum class ContactChannel {
        CALL,
        SMS,
        WHATSAPP
    }

    fun navigateBack()

    fun openEditTask(taskId: String)

    fun contactUser(contactUui: String, contactBy: ContactChannel)

    fun showCompleteTaskDialog(completeTaskAction: () -> Unit, completeAllTasksAction: () -> Unit)

    fun showDeleteTaskDialog(confirmRemoveAction: () -> Unit)

    fun showTaskCompletedSnackbar(undoAction: () -> Unit)
}
