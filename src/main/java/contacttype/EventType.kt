package contacttype

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The kind of a contact's dated event; a custom event carries the name the user gave it.
 */
sealed class EventType(open val label: String) : Parcelable {
    @Parcelize
    object Birthday : EventType("birthday")

    @Parcelize
    object Anniversary : EventType("anniversary")

    @Parcelize
    object OtherEvent : EventType("other")

    @Parcelize
    data class CustomEvent(override val label: String) : EventType(label)
}
