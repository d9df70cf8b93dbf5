/*
 * Contract for recording a purchase that is identified only by its product id.
 */
package analytics

interface PurchaseLogger {
    fun logPurchase(productId: String)
}
