package app.util2

import app.log.DebugLog
import app.log.LogCategory

/**
 * Precision is whole seconds, so the result is always a multiple of 1000.
 */
fun du.e_2.toEpochMillis(zoneID: String? = null): Long = toEpochSeconds(zoneID) * 1000

fun du.e_2.toEpochSeconds(zoneID: String?): Long {
    val zone = resolveZone(zoneID)
    return A(zone).s()
}

fun String?.parseLocalDate(formatter: fu.c_2): du.e_2? = try {
    this?.let { du.e_2.j0(it, formatter) }
} catch (e: Exception) {
    DebugLog.logError(LogCategory.DEBUG, ParseErrorMessage, e)
    null
}

/**
 * Zone order is an explicit id, then ConverterHolder's zone, then du.p_2.t().
 */
private fun resolveZone(zoneID: String?): du.p_2 {
    return zoneID
        ?.let { du.p_2.q(it) }
        ?: ConverterHolder.instance.zoneID()
        ?: du.p_2.t()
}
