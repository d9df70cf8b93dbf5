/*
 * Gson-mapped subscription state: plan and purchase type strings, start and expiration timestamps,
 * payment and status flags, paid member count and a list of CreditDC entries, each null by
 * default.
 */
package app.di.worker

import com.google.gson.annotations.SerializedName

/**
 * Most properties are var so they can be changed after parsing; credits alone is read-only.
 */
data class SubscriptionDC internal constructor(
    @SerializedName("plan")
    var plan: String? = null,
    @SerializedName("purchase_type")
    var purchaseType: String? = null,
    @SerializedName("start_date")
    var startDate: Long? = null,
    @SerializedName("expiration_date")
    var expirationDate: Long? = null,
    @SerializedName("paid")
    var paid: Boolean? = null,
    @SerializedName("paid_members_count")
    var paidMembersCount: Int? = null,
    @SerializedName("billing_details_filled")
    var billing_details_filled: Boolean? = null,
    @SerializedName("credits")
    val credits: List<CreditDC>? = null,
    @SerializedName("is_active")
    var isActive: Boolean? = null,
    @SerializedName("is_canceled")
    var isCanceled: Boolean? = null,
)
