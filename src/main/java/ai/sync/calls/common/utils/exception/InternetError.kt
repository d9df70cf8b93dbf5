package ai.sync.calls.common.utils.exception

/**
 * The error that a sign-in reports when the device has no network; [message] is the text shown.
 */
class InternetError(message: String) : Exception(message)
