/*
 * Models a contact as Gson maps it to and from the server's snake_case JSON, and implements the
 * sync entity, stream item and workspace interfaces. Nested classes carry the phone, email, URL,
 * address and date entries. Properties marked Transient are left out of Gson's JSON and are set
 * from other fields when the constructor runs.
 */
package app.contacts.remote

import com.google.gson.annotations.SerializedName

import app.di.caller.CallerInfo
import app.sync.notes.ContactNote
import app.sync3.SyncWorkspace
import app.sync4.StreamItem
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus

/**
 * Many optional fields default to null, but id, workspaceId, anchorContactId, name, the four flags
 * and the four main lists have no default and must be passed, even as null.
 */
data class ContactDC(
  @SerializedName("id") val id: String?,
  @SerializedName("uuid") override val uuid: String,
  @SerializedName("account_id") val accountId: String? = null,
  @SerializedName("workspace_id") override val workspaceId: String?,
  @SerializedName("anchor_contact_id") val anchorContactId: String?,
  @SerializedName("name") override val name: String?,
  @SerializedName("suggestion_name") val suggestionName: String? = null,
  @SerializedName("job_title") val jobTitle: String? = null,
  @SerializedName("suggestion_job_title") val suggestionJobTitle: String? = null,
  @SerializedName("company") val company: String? = null,
  @SerializedName("suggestion_company") val suggestionCompany: String? = null,
  @SerializedName("is_spammer") val isSpammer: Boolean?,
  @SerializedName("is_personal") val isPersonal: Boolean?,
  @SerializedName("not_show") val notShow: Boolean?,
  @SerializedName("is_archived") val isArchived: Boolean?,
  @SerializedName("phones") val phones: List<ContactDC.Phone>?,
  @SerializedName("emails") val emails: List<ContactDC.Email>?,
  @SerializedName("urls") val urls: List<ContactDC.Url>?,
  @SerializedName("addresses") val addresses: List<ContactDC.Address>?,
  @SerializedName("dates") val dates: List<ContactDC.Date>? = null,
  @SerializedName("social_profiles") val socialProfiles: List<Any>? = null,
  @SerializedName("notes") val notes: List<ContactNote>? = null,
  @SerializedName("created_at") override val createdAt: Long,
  @SerializedName("updated_at") override val updatedAt: Long,
  @SerializedName("callers_info") val callersInfo: Map<String, CallerInfo>? = null,
  @SerializedName("thumbnail") val thumbnail: String? = null,
) : SyncEntity, StreamItem, SyncWorkspace {
  // Derived from this contact with the update action code; copy() runs the constructor again, so
  // each copy computes its own status.
  @Transient
  override val syncStatus: SyncStatus = SyncStatus.fromStreamItem(this, SyncAction.UPDATE.code)
  @Transient
  override val type: SyncEntityType = SyncEntityType.CONTACT

  data class Address(
    @SerializedName("type")
    val type: String?,
    @SerializedName("full_address")
    val fullAddress: String?,
  )

  // Every part is nullable, so a date may lack any of them, such as day 5 and month 3 with a null
  // year.
  data class Date(
    @SerializedName("type")
    val type: String?,
    @SerializedName("day")
    val day: Int?,
    @SerializedName("month")
    val month: Int?,
    @SerializedName("year")
    val year: Int?,
  )

  data class Email(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("email")
    val email: String?,
  )

  // Holds the raw number beside its normalized form; either may be null.
  data class Phone(
    @SerializedName("type")
    val type: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("normalized_phone")
    val normalizedPhone: String?,
    @SerializedName("custom_label")
    val customLabel: String? = null,
  )

  data class Url(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("url")
    val url: String?,
  )

  // Title is the anchor contact id, not the name.
  @Transient
  override val title: String? = anchorContactId

  // Mirrors uuid rather than the server id field.
  @Transient
  val entityId: String = uuid
}
