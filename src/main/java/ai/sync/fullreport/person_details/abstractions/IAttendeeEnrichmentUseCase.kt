package ai.sync.fullreport.person_details.abstractions

/**
 * Enrichment of a meeting's attendees for the person report; the app's modules supply none.
 */
interface IAttendeeEnrichmentUseCase
