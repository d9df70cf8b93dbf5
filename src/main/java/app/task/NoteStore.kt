/*
 * Contract for storing a note per task id and taking it back.
 */
package app.task

interface NoteStore {
    fun takeNote(taskId: String): TaskNote?
    fun saveNote(taskId: String, note: TaskNote)
}
