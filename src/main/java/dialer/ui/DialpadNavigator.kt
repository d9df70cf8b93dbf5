/*
 * Implements DialpadNavigation for DialerFragment: secret codes go to the telephony system, while
 * call and contact actions are forwarded to ContactActionRouter.
 */
package dialer.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import app.account2.isDefaultDialer
import app.account2.isOreoOrLater
import app.dialer.ContactActionRouter
import app.di4.NetworkInterceptors.DebugLogger

class DialpadNavigator(
    private val fragment: DialerFragment,
    private val activityNavigation: ContactActionRouter
) : DialpadNavigation {
    /**
     * Broadcasts the code as a SECRET_CODE intent whose data URI carries it; any exception is
     * logged, not rethrown.
     */
    private fun Context.sendSecretCodeBroadCast(secretCode: String) {
        try {
            sendBroadcast(Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://$secretCode")))
        } catch (e: Exception) {
            DebugLogger.logError("Error", "sendSecretCodeBroadCast", e)
        }
    }

    /**
     * Uses TelephonyManager.sendDialerSpecialCode only on Oreo or later when this app is the
     * default dialer; in every other case, and when that call throws, it falls back to the
     * broadcast.
     */
    override fun sendSecretCode(secretCode: String) {
        with(fragment.requireActivity()) {
            if (isOreoOrLater()) {
                if (isDefaultDialer()) {
                    try {
                        // A null TelephonyManager skips sending without falling back to the
                        // broadcast.
                        getSystemService(TelephonyManager::class.java)?.apply {
                            sendDialerSpecialCode(secretCode)
                        }
                    } catch (e: Exception) {
                        DebugLogger.logError("Error", "sendDialerSpecialCode", e)
                        sendSecretCodeBroadCast(secretCode)
                    }
                } else {
                    sendSecretCodeBroadCast(secretCode)
                }
            } else {
                sendSecretCodeBroadCast(secretCode)
            }
        }
    }

    override fun openCall(number: String) {
        activityNavigation.call(number)
    }

    override fun addToContact(contactId: String, number: String) {
        activityNavigation.editContactWithNumber(contactId, number)
    }

    override fun openSms(number: String) {
        activityNavigation.createContactWithNumber(number)
    }
}
