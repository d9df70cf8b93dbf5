/*
 * Gson-mapped order ID and purchase token of a platform purchase; both may be null.
 */
package app.billing2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DCPlatformData(
        @SerializedName("order_id") val orderId: String?,
        @SerializedName("purchase_token") val purchaseToken: String?
): Serializable
