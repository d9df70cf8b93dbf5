/*
 * Holds a note's text together with its creation time as a Long.
 */
package app.task

data class TaskNote(
    val note: String,
    val createTime: Long
)
