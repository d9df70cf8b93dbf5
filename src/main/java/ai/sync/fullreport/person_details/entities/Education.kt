/*
 * An education entry: optional dates, school, degree and logo URL, all as strings.
 */
package ai.sync.fullreport.person_details.entities

data class Education(
    val startDate: String?,
    val endDate: String?,
    val school: String?,
    val degree: String?,
    val logoUrl: String?,
)
