/*
 * Gets the system TelephonyManager and builds CallStateMonitors bound to one subscription. The
 * monitor's PhoneStateListener stamps every callback with that subscription id. Its manager is a
 * subscription-scoped instance created lazily on first access.
 */
package app.sim

import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

fun getTelephonyManager(context: Context): TelephonyManager = getSystemTelephonyManager(context)

private fun getSystemTelephonyManager(context: Context) =
    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

fun createCallStateMonitor(
    listener: CallStateCallback,
    context: Context,
    subscriptionId: Int
): CallStateMonitor {
    return object : CallStateMonitor {
        override val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                listener.onCallStateChanged2(state, subscriptionId, phoneNumber)
            }
        }
        /**
         * Below API 24 this is null, so the monitor's own start and stop do nothing.
         * SimCallMonitor's fallback instead registers the listener on the default manager.
         */
        override val telephonyManager: TelephonyManager?
                by lazy {
                    when {
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> null
                        else -> getTelephonyManager(context).createForSubscriptionId(subscriptionId)
                    }
                }
    }
}
