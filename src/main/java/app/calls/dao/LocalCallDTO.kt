/*
 * Holds one call record read through Room, with the call's own columns, fields of its contact
 * (contact_ columns) and of its caller (caller_ columns), plus a sync status embedded under the
 * call_ prefix. The constructor properties map one to one onto the named columns. The @Ignore
 * fields are not columns. They are computed once at construction from those properties, and they
 * answer the SyncEntity, StreamItem, ItemSource and SyncWorkspace contracts. equals, hashCode and
 * toString all walk the constructor properties in declaration order, so a new column has to be
 * added to all three.
 */
package app.calls.dao

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Ignore
import app.sync3.ItemSource
import app.sync3.SyncWorkspace
import app.sync3.toItemInfoRef
import app.sync4.StreamItem
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import app.sync5.SyncStatusDTO

/**
 * Room needs a value for every non-null column here. contact_uuid is the only non-null contact
 * column, and every caller, SIM and total-count field is nullable.
 */
class LocalCallDto(
    @ColumnInfo(name = "call_uuid")
    override val uuid: String,
    @ColumnInfo(name = "call_thumbnail")
    val thumbnail: String,
    @ColumnInfo(name = "call_job_title")
    val jobTitle: String,
    @ColumnInfo(name = "call_duration")
    val duration: Int,
    @ColumnInfo(name = "call_name")
    override val name: String,
    @ColumnInfo(name = "call_formatte_phone")
    val formattedPhone: String,
    @ColumnInfo(name = "call_normalized_phone")
    val normalizedPhone: String,
    @ColumnInfo(name = "call_phone_number")
    val phoneNumber: String,
    @ColumnInfo(name = "call_type")
    val callType: String,
    @ColumnInfo(name = "call_date")
    val callDate: Int,
    @ColumnInfo(name = "call_attr_not_show")
    val notShow: Boolean,
    @ColumnInfo(name = "contact_uuid")
    val contactUuid: String,
    @ColumnInfo(name = "contact_anchor_uuid")
    val contactAnchorUuid: String?,
    @ColumnInfo(name = "contact_workspace_id")
    val contactWorkspaceId: String?,
    @ColumnInfo(name = "contact_assigned_to")
    val contactAssignedToId: String?,
    @ColumnInfo(name = "contact_assigned_to_email")
    val contactAssignedToEmail: String?,
    @ColumnInfo(name = "contact_assigned_to_full_name")
    val contactAssignedToFullName: String?,
    @ColumnInfo(name = "caller_name")
    val callerName: String?,
    @ColumnInfo(name = "caller_do_not_show")
    val callerIsDoNotShow: Boolean?,
    @ColumnInfo(name = "caller_is_archived")
    val callerIsArchived: Boolean?,
    @ColumnInfo(name = "caller_job_title")
    val callerJobTitle: String?,
    @ColumnInfo(name = "caller_thumbnail")
    val callerThumbnail: String?,
    @ColumnInfo(name = "caller_big_spammer")
    val callerIsBigSpammer: Boolean?,
    @ColumnInfo(name = "caller_spam")
    val callerSpamReportCount: Int?,
    @ColumnInfo(name = "caller_suggestion_name")
    val callerSuggestName: String?,
    @ColumnInfo(name = "caller_suggestion_job_title_name")
    val callerSuggestJobTitle: String?,
    @ColumnInfo(name = "caller_attrs_spammer")
    val callerAttrsSpammer: Boolean?,
    @ColumnInfo(name = "caller_attrs_private")
    val callerAttrsPrivate: Boolean?,
    @ColumnInfo(name = "call_sim_subscription_id")
    val simSubscriptionId: Int?,
    @ColumnInfo(name = "call_sim_number")
    val simNumber: String?,
    @ColumnInfo(name = "call_total_count")
    val callTotalCount: Int?,
    @Embedded(prefix = "call_")
    override val _syncStatus: SyncStatusDTO,
) : SyncEntity, StreamItem, ItemSource, SyncWorkspace {
    // Computed by the toItemInfoRef extension on this object while it is still being built. The
    // constructor properties are already set at that point, but the @Ignore fields declared below
    // are not yet.
    @Ignore
    override val syncStatus: SyncStatus = toItemInfoRef()

    // The same CALL tag for every instance, whatever the row holds.
    @Ignore
    override val type: SyncEntityType = SyncEntityType.CALL

    // Copied once from the embedded status. Because these are vals, later changes made through
    // _syncStatus's own members would not show here.
    @Ignore
    override val createdAt = _syncStatus.createdAt

    @Ignore
    override val updatedAt = _syncStatus.updatedAt

    // title is the anchor contact, else the caller's number: the key under which mergeByWorkspace merges the contacts
    // of one caller, a contact and its copy among them (the call's name is blank for most calls, so it would merge
    // every caller into one row).
    @Ignore
    override val title = contactAnchorUuid ?: normalizedPhone

    // Points at the contact's uuid, not this call's uuid, so calls to the same contact share one
    // source.
    @Ignore
    override val sourceUuid = contactUuid

    // Null whenever the contact_workspace_id column is null.
    @Ignore
    override val workspaceId = contactWorkspaceId

    // Value equality over every constructor property. The derived @Ignore fields are left out,
    // since all of them except syncStatus come straight from compared properties.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalCallDto) return false

        // Checks fail fast in declaration order; the first differing field ends the comparison.
        if (uuid != other.uuid) return false
        if (thumbnail != other.thumbnail) return false
        if (jobTitle != other.jobTitle) return false
        if (duration != other.duration) return false
        if (name != other.name) return false
        if (formattedPhone != other.formattedPhone) return false
        if (normalizedPhone != other.normalizedPhone) return false
        if (phoneNumber != other.phoneNumber) return false
        if (callType != other.callType) return false
        if (callDate != other.callDate) return false
        if (notShow != other.notShow) return false
        if (contactUuid != other.contactUuid) return false
        // Nullable fields compare with Kotlin's ==, so two nulls are equal and null never equals a
        // value.
        if (contactAnchorUuid != other.contactAnchorUuid) return false
        if (contactWorkspaceId != other.contactWorkspaceId) return false
        if (contactAssignedToId != other.contactAssignedToId) return false
        if (contactAssignedToEmail != other.contactAssignedToEmail) return false
        if (contactAssignedToFullName != other.contactAssignedToFullName) return false
        if (callerName != other.callerName) return false
        if (callerIsDoNotShow != other.callerIsDoNotShow) return false
        if (callerIsArchived != other.callerIsArchived) return false
        if (callerJobTitle != other.callerJobTitle) return false
        if (callerThumbnail != other.callerThumbnail) return false
        if (callerIsBigSpammer != other.callerIsBigSpammer) return false
        if (callerSpamReportCount != other.callerSpamReportCount) return false
        if (callerSuggestName != other.callerSuggestName) return false
        if (callerSuggestJobTitle != other.callerSuggestJobTitle) return false
        if (callerAttrsSpammer != other.callerAttrsSpammer) return false
        if (callerAttrsPrivate != other.callerAttrsPrivate) return false
        if (simSubscriptionId != other.simSubscriptionId) return false
        if (simNumber != other.simNumber) return false
        if (callTotalCount != other.callTotalCount) return false
        // Uses SyncStatusDTO's own equals, so this match is only as strict as that class makes it.
        if (_syncStatus != other._syncStatus) return false

        return true
    }

    // Mixes the same properties equals compares, so objects equal by equals get equal hashes.
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash. If uuid hashes to 2 and
        // thumbnail to 5, the result after the next line is 31 * 2 + 5 = 67. Int overflow simply
        // wraps around.
        var result = uuid.hashCode()
        result = 31 * result + thumbnail.hashCode()
        result = 31 * result + jobTitle.hashCode()
        // Int fields such as duration and callDate are added as they are, which matches their own
        // hash code.
        result = 31 * result + duration
        result = 31 * result + name.hashCode()
        result = 31 * result + formattedPhone.hashCode()
        result = 31 * result + normalizedPhone.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + callType.hashCode()
        result = 31 * result + callDate
        // a non-null flag counts as 1 or 0
        result = 31 * result + (if (notShow) 1 else 0)
        result = 31 * result + contactUuid.hashCode()
        // A null nullable field adds 0, so a null and a value whose hash is 0 mix in the same way.
        result = 31 * result + (contactAnchorUuid?.hashCode() ?: 0)
        result = 31 * result + (contactWorkspaceId?.hashCode() ?: 0)
        result = 31 * result + (contactAssignedToId?.hashCode() ?: 0)
        result = 31 * result + (contactAssignedToEmail?.hashCode() ?: 0)
        result = 31 * result + (contactAssignedToFullName?.hashCode() ?: 0)
        result = 31 * result + (callerName?.hashCode() ?: 0)
        // A non-null Boolean? adds its boxed hash code, 1231 for true and 1237 for false on the
        // JVM, which differs from the 1 or 0 used for notShow.
        result = 31 * result + (callerIsDoNotShow?.hashCode() ?: 0)
        result = 31 * result + (callerIsArchived?.hashCode() ?: 0)
        result = 31 * result + (callerJobTitle?.hashCode() ?: 0)
        result = 31 * result + (callerThumbnail?.hashCode() ?: 0)
        result = 31 * result + (callerIsBigSpammer?.hashCode() ?: 0)
        result = 31 * result + (callerSpamReportCount?.hashCode() ?: 0)
        result = 31 * result + (callerSuggestName?.hashCode() ?: 0)
        result = 31 * result + (callerSuggestJobTitle?.hashCode() ?: 0)
        result = 31 * result + (callerAttrsSpammer?.hashCode() ?: 0)
        result = 31 * result + (callerAttrsPrivate?.hashCode() ?: 0)
        result = 31 * result + (simSubscriptionId?.hashCode() ?: 0)
        result = 31 * result + (simNumber?.hashCode() ?: 0)
        result = 31 * result + (callTotalCount?.hashCode() ?: 0)
        // The embedded status goes last and relies on SyncStatusDTO's hashCode.
        result = 31 * result + _syncStatus.hashCode()
        return result
    }

    // Prints every constructor property in declaration order, with _syncStatus through its own
    // toString. The derived @Ignore fields do not appear.
    override fun toString(): String {
        return "LocalCallDTO(uuid=$uuid, thumbnail=$thumbnail, jobTitle=$jobTitle, duration=$duration, name=$name, formattedPhone=$formattedPhone, normalizedPhone=$normalizedPhone, phoneNumber=$phoneNumber, callType=$callType, callDate=$callDate, notShow=$notShow, contactUuid=$contactUuid, contactAnchorUuid=$contactAnchorUuid, contactWorkspaceId=$contactWorkspaceId, contactAssignedToId=$contactAssignedToId, contactAssignedToEmail=$contactAssignedToEmail, contactAssignedToFullName=$contactAssignedToFullName, callerName=$callerName, callerIsDoNotShow=$callerIsDoNotShow, callerIsArchived=$callerIsArchived, callerJobTitle=$callerJobTitle, callerThumbnail=$callerThumbnail, callerIsBigSpammer=$callerIsBigSpammer, callerSpamReportCount=$callerSpamReportCount, callerSuggestName=$callerSuggestName, callerSuggestJobTitle=$callerSuggestJobTitle, callerAttrsSpammer=$callerAttrsSpammer, callerAttrsPrivate=$callerAttrsPrivate, simSubscriptionId=$simSubscriptionId, simNumber=$simNumber, callTotalCount=$callTotalCount, _syncStatus=$_syncStatus)"
    }
}
