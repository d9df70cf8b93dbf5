/*
 * Translates an SMS send result code into null for success or an SmsSendingError naming the
 * failure, so callers can treat the outcome as a nullable exception. Any code not listed, for
 * example 7, gives the message "Code :7".
 */
package app.injection.receiver

import ai.sync.calls.assistant.SmsSendingError
import android.app.Activity
import android.telephony.SmsManager

/**
 * Maps a SmsManager result code to null or an exception
 */
fun toException(resultCode: Int): Exception? {
    val result = when (resultCode) {
        Activity.RESULT_OK -> null
        SmsManager.RESULT_ERROR_GENERIC_FAILURE -> SmsSendingError("generic failure")
        SmsManager.RESULT_ERROR_NULL_PDU -> SmsSendingError("null pdu")
        SmsManager.RESULT_ERROR_RADIO_OFF -> SmsSendingError("radio off")
        SmsManager.RESULT_ERROR_NO_SERVICE -> SmsSendingError("no service")
        else -> SmsSendingError("Code :$resultCode")
    }
    return result
}
