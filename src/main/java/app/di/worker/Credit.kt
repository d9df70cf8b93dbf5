/*
 * Gson-mapped credit record holding a type, used and limit counts defaulting to zero, and nullable
 * expiry and creation timestamps.
 */
package app.di.worker

import com.google.gson.annotations.SerializedName

data class CreditDC internal constructor(
    @SerializedName("credit_type")
    val creditType: String? = null,
    @SerializedName("used")
    val used: Int = 0,
    @SerializedName("limit")
    val limit: Int = 0,
    @SerializedName("expires_at")
    val expiresAt: Long? = null,
    @SerializedName("created_at")
    val createdAt: Long? = null,
)
