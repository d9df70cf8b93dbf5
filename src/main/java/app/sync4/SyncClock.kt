/*
 * Gives the sync code one place to read the current time, through currentTimeMillis.
 */
package app.sync4

import app.util2.currentTimeMillis

object SyncClock {
    fun now(): Long = nowMillis()

    private fun nowMillis(): Long {
        return currentTimeMillis()
    }
}
