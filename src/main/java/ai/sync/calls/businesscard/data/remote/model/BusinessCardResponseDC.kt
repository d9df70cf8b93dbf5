/*
 * Holds one business card as Gson reads it from JSON, with each property bound to its snake_case
 * key through @SerializedName, so bg_image fills bgImage and show_whatsapp_button fills
 * isShowWhatsApp. Phones and opening hours arrive as nested lists of PhoneDC and
 * OpeningHoursSlotDC, and each slot carries its own time ranges. Properties typed with ? may be
 * missing or null in the payload.
 */
package ai.sync.calls.businesscard.data.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BusinessCardResponseDC(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("mode") val mode: String,
    @SerializedName("logo") val logo: String?,
    @SerializedName("bg_image") val bgImage: String?,
    @SerializedName("primary_color") val primaryColor: String,
    @SerializedName("token") val token: String?,
    @SerializedName("slug") val slug: String,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("business_name") val businessName: String,
    @SerializedName("job_title") val jobTitle: String?,
    @SerializedName("business_description") val businessDescription: String?,
    @SerializedName("phones") val phones: List<PhoneDC>,
    @SerializedName("email") val email: String,
    @SerializedName("address") val address: String?,
    @SerializedName("opening_hours") val openingHours: List<OpeningHoursSlotDC>?,
    @SerializedName("website") val website: String?,
    @SerializedName("websites") val websites: List<String>?,
    @SerializedName("language") val language: String?,
    @SerializedName("social_profiles") val socialProfiles: List<SocialProfileDC>?,
    @SerializedName("sms_message") val smsMessage: String?,
    @SerializedName("account_utc_offset") val accountUtcOffset: Int,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("show_whatsapp_button") val isShowWhatsApp: Boolean,
)
