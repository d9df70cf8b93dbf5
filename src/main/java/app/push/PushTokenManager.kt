package app.push

/**
 * Schedules the upload of this device's push token to the server.
 */
interface PushTokenManager {
    fun enqueueDelayed()
    fun enqueueImmediate()
}
