package ai.sync.fullreport.person_details.adapters

import ai.sync.fullreport.person_details.entities.UIEvent

/**
 * What happened in a report's list of meetings.
 */
sealed class AdapterEvent {
    data class EventItemPressed(val item: UIEvent) : AdapterEvent()
}
