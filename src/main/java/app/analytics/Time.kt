/*
 * Thread-safe stopwatch that holds a start moment; lap() and elapsed() return the time since that
 * moment and restart it, while tick() leaves it unchanged.
 */
package app.analytics

import app.account2.elapsedSince
import app.account2.now

data class Time(private var time: Long = now()) {
    @Synchronized
    fun tick(): Long {
        return elapsedSince(time)
    }

    @Synchronized
    fun lap(): Long {
        val elapsedTime = tick()
        // Restarts timing from the current moment.
        reset()
        return elapsedTime
    }

    @Synchronized
    fun reset() = apply { time = now() }

    @Synchronized
    fun elapsed() = lap()
}
