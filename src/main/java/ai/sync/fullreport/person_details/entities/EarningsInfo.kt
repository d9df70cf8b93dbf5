/*
 * Groups previous and next earnings dates and values, all as required strings.
 */
package ai.sync.fullreport.person_details.entities

data class EarningsInfo(
    val nextEarningDate: String,
    val prevEarningDate: String,
    val nextEarningValue: String,
    val prevEarningValue: String,
)
