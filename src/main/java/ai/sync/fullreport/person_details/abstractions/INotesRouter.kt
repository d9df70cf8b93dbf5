package ai.sync.fullreport.person_details.abstractions

/**
 * Opens the notes kept about a report's entity; the app's modules supply none.
 */
interface INotesRouter
