package di.sms

/**
 * Receives the message the SMS message screen submits (null when empty).
 */
interface MessageResultListener {

    fun onMessageResult(message: String?)
}
