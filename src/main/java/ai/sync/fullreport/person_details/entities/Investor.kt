package ai.sync.fullreport.person_details.entities

/**
 * An investor in an organisation's funding.
 */
data class Investor(
    val id: String?,
    val name: String?,
    val image: String?,
    val type: InvestorType
)
