package ai.sync.fullreport.person_details.abstractions

/**
 * Opens the purchase screen from a report's locked content.
 */
interface IMonetizationRouter {
    fun showPurchasesScreen()
}
