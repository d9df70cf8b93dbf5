/*
 * Gson-mapped purchase record with mutable fields: product, platform type, error code, purchase
 * and expiration times, and a nullable order ID.
 */
package app.billing2

import com.google.gson.annotations.SerializedName

data class DCPurchase(
    @SerializedName("product_id") var productId: String,
    @SerializedName("platform_type") var platformType: String,
    @SerializedName("error_code") var errorCode: Int,
    @SerializedName("purchase_date") var purchaseDate: Long,
    @SerializedName("expiration_date") var expirationDate: Long,
    @SerializedName("order_id") var orderId: String?
)
