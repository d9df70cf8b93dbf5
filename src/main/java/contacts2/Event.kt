/*
 * Typed contact event; year, month and day are plain integers, unchecked.
 */
package contacts2

import contacttype.EventType

data class Event(val type: EventType, val year: Int, val month: Int, val day: Int)
