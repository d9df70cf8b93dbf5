/*
 * Gson-mapped wrapper for a platform type string; ANDROID holds the "android" value.
 */
package app.billing2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DCPlatformType(
        @SerializedName("platform_type") val platformType: String
): Serializable {
    companion object {
        val ANDROID: DCPlatformType = DCPlatformType("android")
    }
}
