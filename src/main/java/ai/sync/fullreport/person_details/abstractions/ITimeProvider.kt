package ai.sync.fullreport.person_details.abstractions

/**
 * The current time for the reports, or null while no trusted time is known.
 */
interface ITimeProvider {
    fun now(): Long?
}
