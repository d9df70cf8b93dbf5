package ai.sync.fullreport.person_details.abstractions

/**
 * The sign-in state that a report may ask about; the app's modules supply none.
 */
interface IAuthStateDelegate
