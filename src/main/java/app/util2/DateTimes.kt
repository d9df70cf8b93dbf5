/*
 * Converts a LocalDate to epoch time at the start of its day, in a zone taken from an explicit id
 * or from fallbacks. Also parses nullable strings to LocalDate, logging and returning null on
 * failure.
 */
package app.util2

import app.log.DebugLog
import app.log.LogCategory

fun org.threeten.bp.LocalDate.toEpochMillis(zoneID: String? = null): Long = toEpochSeconds(zoneID) * 1000

fun org.threeten.bp.LocalDate.toEpochSeconds(zoneID: String?): Long {
    val zone = resolveZone(zoneID)
    return atStartOfDay(zone).toEpochSecond()
}

fun String?.parseLocalDate(formatter: org.threeten.bp.format.DateTimeFormatter): org.threeten.bp.LocalDate? = try {
    // A null receiver returns null without parsing or logging.
    this?.let { org.threeten.bp.LocalDate.parse(it, formatter) }
} catch (e: Exception) {
    DebugLog.logError(LogCategory.DEBUG, ParseErrorMessage, e)
    null
}

/**
 * Zone order is an explicit id, then ConverterHolder's zone, then org.threeten.bp.ZoneId.systemDefault().
 */
private fun resolveZone(zoneID: String?): org.threeten.bp.ZoneId {
    return zoneID
        ?.let { org.threeten.bp.ZoneId.of(it) }
        ?: ConverterHolder.instance.zoneID()
        ?: org.threeten.bp.ZoneId.systemDefault()
}
