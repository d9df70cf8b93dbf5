package app.content

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context
import app.util2.DateFormatter
import du.d_2
import du.n_2
import du.p_2
import fu.c_2

/**
 * createdAt takes priority. updatedAt is shown only when createdAt is missing. The `!!` cannot
 * fail, because a non-null result of nullIfZero implies a non-null value.
 */
fun formatUpdatedOrCreated(
    createdAt: Long?,
    updatedAt: Long?,
): String? =
    when {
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
        // Both lines appear only when the two timestamps differ. Equal values fall through and
        // show only the created line.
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

/**
 * Always uses the "updated" label, even when it falls back to createdAt.
 */
fun formatUpdatedLabel(
    context: Context,
    createdAt: Long?,
    updatedAt: Long?,
): String? =
    when {
        updatedAt.nullIfZero() != null ->
            StringResources.getString(context, R.string.updated, formatTimestamp(updatedAt!!))

        createdAt.nullIfZero() != null ->
            StringResources.getString(context, R.string.updated, formatTimestamp(createdAt!!))

        else -> null
    }

// Dates of the current year are formatted without the year
fun formatTimestamp(
    timestamp: Long,
    formatter: c_2 = DateFormatter.monthYear,
    formatterWithYear: c_2 = DateFormatter.dateInput,
): String =
    DateFormatter.secToLocalDateTime(timestamp)
        .p(if (isThisYear(timestamp)) formatter else formatterWithYear)

fun isThisYear(timestamp: Long): Boolean =
    d_2.w(timestamp)
        .m(p_2.t())
        .D() == n_2.q().getValue()

// A zero timestamp counts as missing
fun Long?.nullIfZero(): Long? =
    if (this == null || this == 0L) null else this
