package app.taskedit

/**
 * What the edit task screen asks of the activity that hosts it.
 */
interface TaskUseCase {

    /** Shows the contact that the task relates to. */
    fun openRelation(contactUuid: String)

    /** Lets the user pick the contact that the task relates to. */
    fun clearRelation()

    /** Leaves the screen. */
    fun openTask()
}
