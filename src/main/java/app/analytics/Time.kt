package app.analytics

import app.account2.elapsedSince
import app.account2.now

data class Time(private var time: Long = 0L) {
    @Synchronized
    fun tick(): Long {
        time = elapsedSince(time)
        return time
    }

    @Synchronized
    fun lap(): Long {
        val elapsedTime = tick()
        // Restarts timing, because tick left an elapsed span in time rather than a stamp.
        reset()
        return elapsedTime
    }

    @Synchronized
    fun reset() = apply { time = now() }

    @Synchronized
    fun elapsed() = lap()
}
