/*
 * Workplace reference where both the company id and the image may be null.
 */
package ai.sync.fullreport.person_details.entities

data class WorkPlace(val companyId: String?, val image: String?)
