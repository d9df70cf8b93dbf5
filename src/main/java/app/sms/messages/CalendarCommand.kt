/*
 * Wraps the manager's callback-based confirmation request in a Single that fails when no answer
 * arrives within timeoutMs milliseconds, then applies materializeSingle.
 */
package app.sms.messages

import ai.sync.calls.sms.calendar.CalendarCommandManager
import app.util2.materializeSingle
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * The timeout defaults to one minute.
 */
fun CalendarCommandManager.confirmWithTimeout(
    code: String = "hash",
    timeoutMs: Long = 60000L
) =
    Single.create<Boolean> { emit -> requestConfirmation(code) { emit.onSuccess(it) } }
        .timeout(timeoutMs, TimeUnit.MILLISECONDS)
        .materializeSingle()
