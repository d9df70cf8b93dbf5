package ai.sync.calls.businesscard.data.local.model.dto

import ai.sync.calls.businesscard.data.Mode
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import businesscard.dto.OpeningHoursSlotDTO
import businesscard.dto.PhoneDTO
import businesscard.dto.SocialNetworkDTO

/**
 * The business_card row of a workspace. The lists are stored as JSON text through the converters
 * in converter/.
 */
@Entity(tableName = "business_card")
data class BusinessCardDTO @JvmOverloads constructor(
    @PrimaryKey
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "workspace_id")
    val workspaceId: String,
    @ColumnInfo(name = "mode")
    val mode: Mode,
    @ColumnInfo(name = "slug")
    val slug: String,
    @ColumnInfo(name = "token")
    val token: String?,
    @ColumnInfo(name = "full_name")
    val fullName: String?,
    @ColumnInfo(name = "business_name")
    val businessName: String?,
    @ColumnInfo(name = "business_description")
    val businessDescription: String?,
    @ColumnInfo(name = "job_title")
    val jobTitle: String?,
    @ColumnInfo(name = "address")
    val address: String?,
    @ColumnInfo(name = "logo_uri")
    val logoUri: String?,
    @ColumnInfo(name = "background_uri")
    val backgroundUri: String?,
    @ColumnInfo(name = "email")
    val email: String?,
    @ColumnInfo(name = "websites")
    val websites: List<String>?,
    @ColumnInfo(name = "sms_message")
    val smsMessage: String?,
    @ColumnInfo(name = "language")
    val language: String?,
    @ColumnInfo(name = "theme_color")
    val themeColor: Int?,
    @ColumnInfo(name = "phones")
    val phones: List<PhoneDTO>?,
    @ColumnInfo(name = "opening_hours")
    val openingHours: List<OpeningHoursSlotDTO>?,
    @ColumnInfo(name = "social_networks")
    val socialNetworks: List<SocialNetworkDTO>?,
    @ColumnInfo(name = "pending_action")
    val pendingAction: String? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,
    @ColumnInfo(name = "is_show_whatsapp")
    @get:JvmName("isShowWhatsapp")
    val showWhatsApp: Boolean,
    @Ignore
    val products: List<String>? = null
)
