/*
 * Reads and increments badge counts for the call and contact tabs, plus a per-phone call count.
 */
package app.inject.presenter

interface TabBadgeCounter {
    fun getCallTabCount(): Int
    fun getContactTabCount(): Int
    fun getCallCountForPhone(phone: String): Int
    fun incrementContactTabCount()
    fun incrementCallTabCount()
}
