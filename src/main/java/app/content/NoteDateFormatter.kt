/*
 * Turns a note's created and updated epoch-millisecond timestamps into display text, with null and
 * 0 both treated as missing. The three format functions differ only in which timestamp they pick
 * and how they label it. All of them go through formatTimestamp, which leaves out the year for
 * dates that isThisYear places in the current year.
 */
package app.content

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context
import app.util2.DateFormatter
import org.threeten.bp.Instant
import org.threeten.bp.Year
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

fun formatUpdatedOrCreated(
    createdAt: Long?,
    updatedAt: Long?,
): String? =
    when {
        // The updated time wins only when there is no created time, e.g. created 0 and updated
        // 5000 shows 5000, while created 3000 and updated 5000 shows 3000.
        updatedAt.nullIfZero() != null && createdAt.nullIfZero() == null -> formatTimestamp(updatedAt!!)
        createdAt.nullIfZero() != null -> formatTimestamp(createdAt!!)
        else -> null
    }

fun formatUpdatedAndCreated(
    context: Context,
    createdAt: Long?,
    updatedAt: Long?,
): String? =
    when {
        // Both lines appear only when the values differ, so equal nonzero values fall through to
        // the created-only branch below.
        updatedAt.nullIfZero() != null && createdAt.nullIfZero() != null && updatedAt != createdAt ->
            StringResources.getString(context, R.string.updated, formatTimestamp(updatedAt!!)) +
                System.getProperty("line.separator") +
                StringResources.getString(context, R.string.created_at, formatTimestamp(createdAt!!))

        updatedAt.nullIfZero() != null && createdAt.nullIfZero() == null ->
            StringResources.getString(context, R.string.updated, formatTimestamp(updatedAt!!))

        createdAt.nullIfZero() != null ->
            StringResources.getString(context, R.string.created_at, formatTimestamp(createdAt!!))

        else -> null
    }

fun formatUpdatedLabel(
    context: Context,
    createdAt: Long?,
    updatedAt: Long?,
): String? =
    when {
        // Both branches use the "updated" label, and the created time fills in when no update time
        // exists.
        updatedAt.nullIfZero() != null ->
            StringResources.getString(context, R.string.updated, formatTimestamp(updatedAt!!))

        createdAt.nullIfZero() != null ->
            StringResources.getString(context, R.string.updated, formatTimestamp(createdAt!!))

        else -> null
    }

// Dates of the current year are formatted without the year
fun formatTimestamp(
    timestamp: Long,
    formatter: DateTimeFormatter = DateFormatter.monthDay,
    formatterWithYear: DateTimeFormatter = DateFormatter.dateInput,
): String =
    DateFormatter.toLocalDateTime2(timestamp)
        .format(if (isThisYear(timestamp)) formatter else formatterWithYear)

/**
 * Both sides use the device's default zone and clock, so a timestamp near New Year can land on
 * either side depending on the zone.
 */
fun isThisYear(timestamp: Long): Boolean =
    Instant.ofEpochMilli(timestamp)
        .atZone(ZoneId.systemDefault())
        .year == Year.now().getValue()

// A zero timestamp counts as missing
fun Long?.nullIfZero(): Long? =
    if (this == null || this == 0L) null else this
