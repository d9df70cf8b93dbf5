package ai.sync.fullreport.person_details.entities

/**
 * Whether an investor is a person or a company; a company investor opens its own report.
 */
enum class InvestorType {
    PERSON,
    COMPANY
}
