/*
 * Holds one note per task id in a map; takeNote hands a note out once, removing it.
 */
package app.task

class InMemoryNoteStore : NoteStore {
    private val notes = mutableMapOf<String, TaskNote>()

    override fun takeNote(taskId: String): TaskNote? {
        val note = notes[taskId]
        notes.remove(taskId)
        return note
    }

    override fun saveNote(taskId: String, note: TaskNote) {
        notes[taskId] = note

    }
}
