package ai.sync.fullreport.common.entities

/**
 * How far a report's enrichment has come.
 */
enum class EnrichmentStatus {
    /** Nothing known yet and the server is being asked. */
    IN_PROGRESS,
    /** The server's enrichment is in. */
    ENRICHED,
    /** The server knows nothing about the entity. */
    NOT_FOUND,
    /** The subscription has ended, so no report is fetched. */
    LIMITED
}
