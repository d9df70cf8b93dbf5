/*
 * Contact is an immutable record of one person that takes part in sync as a SyncEntity and
 * SyncWorkspace, shows up as a StreamItem, and moves between Android components as a Parcelable.
 * The display getters each build their value from a suggest* field, with the matching stored field
 * passed to withFallback. createEmpty gives a blank contact stamped with the current time.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order and
 * encoding, so a new field has to be added to both at the same position.
 */
package contact2

import android.os.Parcel
import android.os.Parcelable
import app.account2.withFallback
import app.notes.model.Note
import app.sync3.SyncWorkspace
import app.sync4.StreamItem
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import app.tags.Tag
import app.task.model.Task
import app.util2.currentTimeMillis

/**
 * As a data class, equals, hashCode and copy cover only these constructor parameters; the
 * defaulted ones can be left out by callers such as createEmpty.
 */
data class Contact(
    override val uuid: String,
    override val name: String,
    val suggestName: String,
    val thumbnailUrl: String,
    val jobTitle: String,
    val suggestJobTitle: String,
    val company: String,
    val suggestCompany: String,
    val isBigSpammer: Boolean,
    val isPersonal: Boolean,
    val spamReportCount: Int,
    val attrSpammer: Boolean,
    val attrNotShow: Boolean,
    val isArchived: Boolean,
    val hasMeetings: Boolean,
    val extendedData: String,

    val geospace: Geospace,
    val existInAddressBook: Boolean = false,
    val addressBookContactLookupKey: String? = null,
    val isDeleted: Boolean = false,
    val phones: List<String>,
    val emails: List<String> = emptyList(),
    val addresses: List<String> = emptyList(),
    val urls: List<String> = emptyList(),
    val tags: List<Tag>,
    val notes: List<Note>,
    val tasks: List<Task> = emptyList(),
    override val workspaceId: String?,
    val anchorContactId: String?,

    override val createdAt: Long,
    override val updatedAt: Long,
    override val syncStatus: SyncStatus,
    val serverId: String?,

    ) : SyncEntity, StreamItem, SyncWorkspace, Parcelable {
    /**
     * Fixed for every instance and never parcelled, because each rebuilt Contact sets it again
     * here.
     */
    override val type: SyncEntityType = SyncEntityType.CONTACT

    /**
     * Copied from uuid when the object is built, so copy(uuid = x) gives a displayId of x.
     */
    private val displayId = uuid

    /**
     * Null when there is no anchor, for example on createEmpty() called without arguments.
     */
    override val title: String? = anchorContactId


    /**
     * Worked out again on every read rather than stored, so it always reflects the current
     * suggestCompany and company values.
     */
    val fullCompany: String
        get() {
            return suggestCompany.withFallback(company)
        }

    val fullJobTitle: String
        get() {
            return suggestJobTitle.withFallback(jobTitle)
        }

    val displayName: String
        get() {
            return suggestName.withFallback(name)
        }

    /**
     * A second read-only name for isBigSpammer; it holds no state of its own.
     */
    val bigSpammer: Boolean get() = isBigSpammer

    /** A blocked caller is a contact marked as a spammer (LocalContactRepository.getBlockedContacts). */
    val isBlocked: Boolean
        get() = attrSpammer

    /**
     * Returns the uuid by way of displayId, so every contact from createEmpty returns the empty
     * string here.
     */
    fun itemKey(): String {
        return displayId
    }

    companion object {
        /**
         * Only the two parameters are given; existInAddressBook and isDeleted start as false,
         * addressBookContactLookupKey as null, and emails, addresses, urls and tasks as empty
         * lists.
         */
        fun createEmpty(workspaceId: String? = null, anchorContactId: String? = null): Contact {
            // The clock is read once, so createdAt, updatedAt and both SyncStatus times hold
            // exactly the same value.
            val g = currentTimeMillis()
            return Contact(
                uuid = "",
                name = "",
                suggestName = "",
                thumbnailUrl = "",
                jobTitle = "",
                suggestJobTitle = "",
                company = "",
                suggestCompany = "",
                isBigSpammer = false,
                isPersonal = false,
                spamReportCount = 0,
                attrSpammer = false,
                attrNotShow = false,
                isArchived = false,
                hasMeetings = false,
                extendedData = "",
                geospace = Geospace("", ""),
                phones = emptyList(),
                tags = emptyList(),
                notes = emptyList(),
                workspaceId = workspaceId,
                anchorContactId = anchorContactId,
                createdAt = g,
                updatedAt = g,
                syncStatus = SyncStatus.create(g, g, 0),
                serverId = null
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Contact> = object : Parcelable.Creator<Contact> {
            // Parcelable entries are kept exactly as read, without null checks
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Contact = Contact(
                uuid = parcel.readString()!!,
                name = parcel.readString()!!,
                suggestName = parcel.readString()!!,
                thumbnailUrl = parcel.readString()!!,
                jobTitle = parcel.readString()!!,
                suggestJobTitle = parcel.readString()!!,
                company = parcel.readString()!!,
                suggestCompany = parcel.readString()!!,
                isBigSpammer = parcel.readInt() != 0,
                isPersonal = parcel.readInt() != 0,
                spamReportCount = parcel.readInt(),
                attrSpammer = parcel.readInt() != 0,
                attrNotShow = parcel.readInt() != 0,
                isArchived = parcel.readInt() != 0,
                hasMeetings = parcel.readInt() != 0,
                extendedData = parcel.readString()!!,
                geospace = Geospace.CREATOR.createFromParcel(parcel),
                existInAddressBook = parcel.readInt() != 0,
                addressBookContactLookupKey = parcel.readString(),
                isDeleted = parcel.readInt() != 0,
                phones = parcel.createStringArrayList()!!,
                emails = parcel.createStringArrayList()!!,
                addresses = parcel.createStringArrayList()!!,
                urls = parcel.createStringArrayList()!!,
                tags = List(parcel.readInt()) {
                    // The count read just before sets the list size; for example, a count of 2
                    // means two readParcelable calls, each loading the named class with Contact's
                    // class loader.
                    parcel.readParcelable<Tag>(Contact::class.java.classLoader)
                } as List<Tag>,
                notes = List(parcel.readInt()) {
                    parcel.readParcelable<Note>(Contact::class.java.classLoader)
                } as List<Note>,
                tasks = List(parcel.readInt()) {
                    Task.CREATOR.createFromParcel(parcel)
                },
                workspaceId = parcel.readString(),
                anchorContactId = parcel.readString(),
                createdAt = parcel.readLong(),
                updatedAt = parcel.readLong(),
                syncStatus = SyncStatus.CREATOR.createFromParcel(parcel),
                serverId = parcel.readString()
            )

            // Gives an array of nulls for Android to fill when it unparcels Contact arrays.
            override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero means the written data holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(name)
        out.writeString(suggestName)
        out.writeString(thumbnailUrl)
        out.writeString(jobTitle)
        out.writeString(suggestJobTitle)
        out.writeString(company)
        out.writeString(suggestCompany)
        out.writeInt(if (isBigSpammer) 1 else 0)
        out.writeInt(if (isPersonal) 1 else 0)
        out.writeInt(spamReportCount)
        out.writeInt(if (attrSpammer) 1 else 0)
        out.writeInt(if (attrNotShow) 1 else 0)
        out.writeInt(if (isArchived) 1 else 0)
        out.writeInt(if (hasMeetings) 1 else 0)
        out.writeString(extendedData)
        // Written inline without a class name, which matches the reader calling Geospace.CREATOR
        // directly.
        geospace.writeToParcel(out, flags)
        out.writeInt(if (existInAddressBook) 1 else 0)
        // writeString accepts null and readString returns it, so this nullable field and the
        // others like it come back as null; the non-null strings are read with !!.
        out.writeString(addressBookContactLookupKey)
        out.writeInt(if (isDeleted) 1 else 0)
        out.writeStringList(phones)
        out.writeStringList(emails)
        out.writeStringList(addresses)
        out.writeStringList(urls)
        // The size comes before the items so the reader knows how many to read; for example, three
        // tags write 3 followed by three parcelables.
        out.writeInt(tags.size)
        tags.forEach { out.writeParcelable(it, flags) }
        out.writeInt(notes.size)
        notes.forEach { out.writeParcelable(it, flags) }
        out.writeInt(tasks.size)
        // Tasks are written without a class name, unlike tags and notes, so the reader must call
        // Task.CREATOR directly rather than readParcelable.
        tasks.forEach { it.writeToParcel(out, flags) }
        out.writeString(workspaceId)
        out.writeString(anchorContactId)
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
        // Written inline, which matches SyncStatus.CREATOR being called directly at the same
        // position on the reading side.
        syncStatus.writeToParcel(out, flags)
        // Last field written, so it is also the last one read; anything added after it must be
        // read after it too.
        out.writeString(serverId)
    }
}
