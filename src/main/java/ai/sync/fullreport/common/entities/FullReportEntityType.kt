package ai.sync.fullreport.common.entities

/**
 * What a report's id names: the server is asked for the enrichment of that kind of entity.
 */
enum class FullReportEntityType {
    /** A contact of the app, enriched from its phone and email. */
    CALLER,
    /** A person that the enrichment itself names, by its person id. */
    GENERAL_PERSON,
    /** A meeting's attendee. */
    ATTENDEE,
    /** A meeting's invitee, by email. */
    EMAIL_INVITEE,
    /** A company, by its company id. */
    ORGANIZATION
}
