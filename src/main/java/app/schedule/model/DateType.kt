/*
 * Distinguishes START from END; TimeChangeParam parcels it by constant name.
 */
package app.schedule.model

enum class DateType {
    START, END
}
