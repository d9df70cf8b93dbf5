/*
 * Declares counters for missed calls, answered calls and calls per phone number.
 */
package aftercall2

interface CallCounter {

    fun getMissedCount(): Int

    fun getAnsweredCount(): Int

    fun getCountFor(phone: String): Int

    fun incrementAnswered()

    fun incrementMissed()

    fun incrementCountFor(phone: String)

}
