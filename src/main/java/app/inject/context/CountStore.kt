/*
 * Stores note and task counts plus an after-call count keyed by phone number.
 */
package app.inject.context

interface CountStore {

    val noteCount: Int

    val taskCount: Int

    fun getAfterCallCount(phone: String): Int

    fun setNoteCount(count: Int)
    fun setTaskCount(count: Int)
}
