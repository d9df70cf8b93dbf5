package time

/** A point in time as a number (seconds or milliseconds, as the field's name says). */
typealias Timestamp = Long
