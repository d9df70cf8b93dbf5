/*
 * Holds a month and year pair with no day.
 */
package app.datesnapshot

data class MonthSnapshot(
    val month: Int,
    val year: Int
)
