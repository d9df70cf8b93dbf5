/*
 * Reads and writes the note and task counters and an after-call counter per phone number.
 */
package app.context

interface CounterStore {
    fun getNoteCount(): Int
    fun getTaskCount(): Int
    fun getAfterCallCount(phone: String): Int
    fun setNoteCount(count: Int)
    fun setTaskCount(count: Int)
    fun setAfterCallCount(phone: String, count: Int)
}
