package app.core

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashLogger {
    /**
     * Fetched once, when the object is first used.
     */
    private val crashlytics = FirebaseCrashlytics.getInstance()
    fun log(msg: String) = crashlytics.log(msg)
    fun recordException(ex: Throwable) = crashlytics.recordException(ex)
}
