package app.core

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashLogger {
    /**
     * Fetched once, when the object is first used.
     */
    private val crashlytics = FirebaseCrashlytics.getInstance()

    /** This logger, for the callers that reach it as CrashLogger.instance. */
    val instance: CrashLogger get() = this

    fun log(msg: String) = crashlytics.log(msg)
    fun recordException(ex: Throwable) = crashlytics.recordException(ex)
}
