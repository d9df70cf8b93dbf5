/*
 * Exception type that carries only a caller-supplied message, with no cause.
 */
package ai.sync.calls.assistant

class SmsSendingError(msg: String) : Exception(msg)
