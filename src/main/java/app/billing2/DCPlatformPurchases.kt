/*
 * Gson-mapped wrapper holding a list of platform purchases under the "purchases" key.
 */
package app.billing2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DCPlatformPurchases(
        @SerializedName("purchases") val purchases: List<DCPlatformPurchase>
): Serializable
