/*
 * Maps plan strings sent by the server to enum constants, falling back to FREE for values it does
 * not recognise.
 */
package app.di.worker

import app.core.CrashLogger

enum class SubscriptionPlan(val serverString: String) {
    FREE(""),
    INDIVIDUAL_MONTHLY("individual_monthly"),
    INDIVIDUAL_ANNUALLY("individual_annually");

    companion object {
        fun fromServerString(serverString: String?): SubscriptionPlan? {
            // A missing plan string stays null, which keeps it distinct from FREE.
            if (serverString == null) {
                return null
            }
            // Finds the constant by its position among values(); for example individual_annually
            // yields index 2.
            val index = SubscriptionPlan.values().map { it.serverString }.indexOf(serverString)
            if (index == -1) {
                return SubscriptionPlan.FREE
            }
            return try {
                SubscriptionPlan.values()[index]
            } catch (ex: Exception) {
                CrashLogger.recordException(
                    Exception("not supported SubscriptionPlan server string :: $serverString")
                )
                null
            }
        }
    }
}
