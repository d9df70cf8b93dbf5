/*
 * Gson-mapped record of one platform purchase: product ID, purchase time as a Long, platform type
 * string and nested order data.
 */
package app.billing2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DCPlatformPurchase(
        @SerializedName("product_id") val productId: String,
        @SerializedName("purchase_date") val purchaseDate: Long,
        @SerializedName("purchase_type") val platformType: String,
        @SerializedName("platform_data") val platformData: DCPlatformData
): Serializable
