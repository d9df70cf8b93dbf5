package ai.sync.fullreport.person_details.entities

/**
 * An item of a report that a search of the reports can find.
 */
interface ISearchable
