package ai.sync.fullreport.person_details.abstractions

import ai.sync.fullreport.person_details.entities.UIEvent

/**
 * Opens a meeting that a report lists; the app's modules supply none.
 */
interface IEventsRouter {
    fun showEvent(event: UIEvent)
}
