/*
 * Gson model for a business card read from or sent as JSON. Each SerializedName fixes the
 * snake_case key, and Keep stops code shrinking from renaming the fields that Gson reaches by
 * reflection.
 */
package ai.sync.calls.businesscard.data.remote.model

import ai.sync.calls.businesscard.data.Mode
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson reads mode through its own enum handling, not through ModeConverter. Gson also ignores
 * Kotlin nullability, so a missing primary_color or slug key can still leave those fields null at
 * runtime.
 */
@Keep
data class BusinessCardDC(
    @SerializedName("mode")
    val mode: Mode,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("bg_image")
    val bgImage: String?,
    @SerializedName("primary_color")
    val primaryColor: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("full_name")
    val fullName: String?,
    @SerializedName("business_name")
    val businessName: String?,
    @SerializedName("job_title")
    val jobTitle: String?,
    @SerializedName("business_description")
    val businessDescription: String?,
    @SerializedName("phones")
    val phones: List<PhoneDC>?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("opening_hours")
    val openingHours: List<OpeningHoursSlotDC>?,
    @SerializedName("websites")
    val websites: List<String>?,
    @SerializedName("social_profiles")
    val socialProfiles: List<String>?,
    @SerializedName("sms_message")
    val smsMessage: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("account_utc_offset")
    val accountUtcOffset: Int,
    @SerializedName("show_whatsapp_button")
    val isShowWhatsApp: Boolean,
)
