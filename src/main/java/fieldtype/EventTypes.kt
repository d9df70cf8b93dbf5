package fieldtype

import contacttype.EventType

/**
 * The event types a contact form offers, in spinner order: birthday, anniversary, other, custom.
 */
object EventTypes {
    fun getDefaults(): List<EventType> = getCustomTypes("")

    /** The same list with the custom slot carrying the given label. */
    fun getCustomTypes(customLabel: String): List<EventType> =
        listOf(EventType.Birthday, EventType.Anniversary, EventType.OtherEvent, EventType.CustomEvent(customLabel))
}
