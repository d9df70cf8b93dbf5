/*
 * Holds one contact row shown under a tag and moves it between Android components as a Parcel. The
 * row combines contact details, spam state, an optional task, the contact's tags and last-call
 * data. writeToParcel and CREATOR.createFromParcel must handle fields in the same order with the
 * same encoding: booleans travel as ints, and the task and each nullable Int or Long are preceded
 * by a 0/1 presence flag. The ContactEntry and SectionTitleProvider members are derived from
 * constructor values. equals and hashCode are written out by hand over every constructor property.
 */
package app.taglist

import android.os.Parcel
import android.os.Parcelable
import sylano.adapter.ContactEntry
import app.contacts.fastscroll.SectionTitleProvider
import app.link.Link
import app.tags.Tag
import app.tags.TagItem
import app.task.model.Task
import text.toInitials

data class TagContactListItem(
    val tag: Tag,
    override val contactUuid: String,
    val phone: String,
    val phoneList: List<String>,
    val photo: Link,
    val name: String,
    val job: String,
    val company: String,
    val isBigSpamer: Boolean,
    val note: String,
    val task: Task?,
    val spamCount: Int,
    val tagList: List<TagItem>,
    val isDoNotShowContact: Boolean,
    val isArchived: Boolean,
    val addressBookLookupKey: String?,
    val jobAtCompany: String,
    override val workspaceId: String?,
    override val email: String?,
    override val lastCallSimSubscriptionId: Int?,
    val lastCallDate: Long?,
    override val displayName: String,
    val boardItemCreatedAt: Long?,
) : Parcelable, ContactEntry, SectionTitleProvider {

    /**
     * Returns phone unchanged, so ContactEntry callers see exactly the string stored in phone.
     */
    override val normalizedPhone: String
        get() = phone

    private val key: String = contactUuid

    /**
     * uuid and alias both return contactUuid, so for this item identity, alias and contactUuid
     * always agree.
     */
    override val uuid: String get() = contactUuid
    override val alias: String get() = contactUuid

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents() = 0
    /**
     * The order of writes here is the wire format. createFromParcel reads positionally, so
     * reordering, adding or removing a field on one side only shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(tag, flags)
        out.writeString(contactUuid)
        out.writeString(phone)
        out.writeStringList(phoneList)
        out.writeParcelable(photo, flags)
        out.writeString(name)
        out.writeString(job)
        out.writeString(company)
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (isBigSpamer) 1 else 0)
        out.writeString(note)
        // A single 0 marks a missing task. Otherwise 1 is followed by the task's own fields, and
        // the reader calls Task.CREATOR only after seeing a non-zero flag.
        if (task == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Task writes its fields inline, without a class name, so the reader calls
            // Task.CREATOR directly rather than readParcelable.
            task.writeToParcel(out, flags)
        }
        out.writeInt(spamCount)
        // The tag list is written as its size followed by each item. For example, two tags write 2
        // and then two parcelables, and the reader loops exactly that many times.
        out.writeInt(tagList.size)
        tagList.forEach { out.writeParcelable(it, flags) }
        out.writeInt(if (isDoNotShowContact) 1 else 0)
        out.writeInt(if (isArchived) 1 else 0)
        // writeString accepts null here. addressBookLookupKey, workspaceId and email are read back
        // without !!, while the non-null strings are read with !!, which throws if the parcel
        // holds null in their slot.
        out.writeString(addressBookLookupKey)
        out.writeString(jobAtCompany)
        out.writeString(workspaceId)
        out.writeString(email)
        // Nullable numbers use a flag plus a value. Null writes only 0, while 3 writes 1 then 3,
        // so the reader consumes the value only when the flag is non-zero.
        if (lastCallSimSubscriptionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(lastCallSimSubscriptionId)
        }
        if (lastCallDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(lastCallDate)
        }
        out.writeString(displayName)
        if (boardItemCreatedAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(boardItemCreatedAt)
        }
    }

    /**
     * Computed once when the item is built, not on each access. It falls back to phone when
     * displayName is empty and passes a single space to toInitials.
     */
    override val sectionTitle = (displayName.ifEmpty { phone }).toInitials(" ")

    /**
     * Compares every constructor property, leaving out the derived key and section title. A new
     * property must be added here and in hashCode so that equal items always hash alike.
     */
    @Suppress("DuplicatedCode")
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TagContactListItem) {
            return false
        }
        if (tag != other.tag) {
            return false
        }
        if (contactUuid != other.contactUuid) {
            return false
        }
        if (phone != other.phone) {
            return false
        }
        if (phoneList != other.phoneList) {
            return false
        }
        if (photo != other.photo) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (job != other.job) {
            return false
        }
        if (company != other.company) {
            return false
        }
        if (isBigSpamer != other.isBigSpamer) {
            return false
        }
        if (note != other.note) {
            return false
        }
        if (task != other.task) {
            return false
        }
        if (spamCount != other.spamCount) {
            return false
        }
        if (tagList != other.tagList) {
            return false
        }
        if (isDoNotShowContact != other.isDoNotShowContact) {
            return false
        }
        if (isArchived != other.isArchived) {
            return false
        }
        if (addressBookLookupKey != other.addressBookLookupKey) {
            return false
        }
        if (jobAtCompany != other.jobAtCompany) {
            return false
        }
        if (workspaceId != other.workspaceId) {
            return false
        }
        if (email != other.email) {
            return false
        }
        if (lastCallSimSubscriptionId != other.lastCallSimSubscriptionId) {
            return false
        }
        if (lastCallDate != other.lastCallDate) {
            return false
        }
        if (displayName != other.displayName) {
            return false
        }
        if (boardItemCreatedAt != other.boardItemCreatedAt) {
            return false
        }
        return true
    }

    @Suppress("DuplicatedCode")
    override fun hashCode(): Int {
        // Folds the same properties in the same order as equals, multiplying by 31 at each step.
        // Booleans add 1 or 0 and null values add 0. Int overflow simply wraps around.
        var result = tag.hashCode()
        result = 31 * result + contactUuid.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + phoneList.hashCode()
        result = 31 * result + photo.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + job.hashCode()
        result = 31 * result + company.hashCode()
        result = 31 * result + if (isBigSpamer) 1 else 0
        result = 31 * result + note.hashCode()
        result = 31 * result + (task?.hashCode() ?: 0)
        result = 31 * result + spamCount
        result = 31 * result + tagList.hashCode()
        result = 31 * result + if (isDoNotShowContact) 1 else 0
        result = 31 * result + if (isArchived) 1 else 0
        result = 31 * result + (addressBookLookupKey?.hashCode() ?: 0)
        result = 31 * result + jobAtCompany.hashCode()
        result = 31 * result + (workspaceId?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (lastCallSimSubscriptionId?.hashCode() ?: 0)
        result = 31 * result + (lastCallDate?.hashCode() ?: 0)
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (boardItemCreatedAt?.hashCode() ?: 0)
        return result
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Android
     * Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<TagContactListItem> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TagContactListItem {
            // Arguments follow both the constructor order and the write order. Each !! throws a
            // NullPointerException if a non-null field reads back as null.
            return TagContactListItem(
                parcel.readParcelable(TagContactListItem::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readParcelable(TagContactListItem::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() != 0) Task.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt(),
                parcel.readInt().let { size ->
                    ArrayList<TagItem?>(size).apply {
                        // Reads exactly the count written before the list. A size of 0 yields an
                        // empty list without touching the parcel further.
                        for (i in 0 until size) {
                            add(parcel.readParcelable(TagContactListItem::class.java.classLoader))
                        }
                    } as List<TagItem>
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readLong() else null,
            )
        }

        /**
         * Supplies a typed array of nulls for the parcelling framework to fill.
         */
        override fun newArray(size: Int): Array<TagContactListItem?> {
            return arrayOfNulls(size)
        }
    }
}
