/*
 * The active subscription as stored locally; fields are null when the source does not supply them.
 */
package app.billing2

data class Subscription(
	val productId: String,
	val orderId: String?,
	val purchaseDate: Long,
	val expirationDate: Long?,
	val purchaseToken: String?,
	val packageName: String?,
	val purchaseState: Int?,
	val errorCode: Int?,
	val developerPayload: String?
)
