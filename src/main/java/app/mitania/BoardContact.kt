/*
 * Holds one contact as a board entry that can be dragged, copied and passed between Android
 * components in a Parcel. The constructor fields carry display data, spam counts, tags, notes, a
 * task and last-call details, plus an optional original board item. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, with each nullable value preceded by a
 * 0/1 presence flag. The drag identity in uniqueId lives outside the constructor, so it is not
 * written to the parcel and not carried over by copy.
 */
package app.mitania

import android.os.Parcel
import android.os.Parcelable
import app.link.Link
import app.notes.model.Note
import app.search.source.SearchResultType
import app.tags.Tag
import app.task.model.Task
import com.woxthebox.draglistview.CopyableDragItem
import contact2.Contact
import contact2.ContactExtendedData
import java.util.Random

/**
 * uuid defaults to contactUuid, and itemType defaults to CONTACT, unless a caller or the parcel
 * reader passes them.
 */
data class BoardContact(
    val contactUuid: String,
    val contactWorkspaceId: String?,
    val uuid: String = contactUuid,
    override val contact: Contact? = null,
    override val contactExtendedData: ContactExtendedData? = null,
    val displayName: String,
    val name: String,
    val thumbnailUrl: String,
    val callerIconState: Link,
    val jobTitle: String,
    val job: String,
    val isBigSpammer: Boolean,
    val spamReportCount: Int,
    override val normalizedPhone: String,
    val tags: List<Tag>,
    val notes: List<Note>,
    val task: Task?,
    val isDoNotShowContact: Boolean,
    val isArchivedContact: Boolean,
    val email: String?,
    val itemType: SearchResultType = SearchResultType.CONTACT,
    override val original: BoardItem? = null,
    val label: String? = null,
    val lastCallSimSubscriptionId: Int? = null,
    val lastCallDate: Long? = null,
    val boardItemCreatedAt: Long? = null,
) : BoardItem, CopyableDragItem, Parcelable {

    // Drag-and-drop identity; kept out of equals/hashCode/toString.
    override var uniqueId: Long = Random().nextLong()

    /**
     * copy() runs the body initializer again, so the duplicate is equal by data but gets a fresh
     * random uniqueId.
     */
    override fun copyItem(): CopyableDragItem {
        return copy()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel, so adding, removing or moving a
     * field on one side alone shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contactUuid)
        out.writeString(contactWorkspaceId)
        out.writeString(uuid)
        // Nullable objects are written as a flag: 0 for null, or 1 followed by the object's own
        // fields.
        if (contact == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            contact.writeToParcel(out, flags)
        }
        if (contactExtendedData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            contactExtendedData.writeToParcel(out, flags)
        }
        out.writeString(displayName)
        out.writeString(name)
        out.writeString(thumbnailUrl)
        out.writeParcelable(callerIconState, flags)
        out.writeString(jobTitle)
        out.writeString(job)
        out.writeInt(if (isBigSpammer) 1 else 0)
        out.writeInt(spamReportCount)
        out.writeString(normalizedPhone)
        // Lists are written with their count first, so two tags write 2 and then two parcelables,
        // and the reader repeats its read twice.
        out.writeInt(tags.size)
        tags.forEach { out.writeParcelable(it, flags) }
        out.writeInt(notes.size)
        notes.forEach { out.writeParcelable(it, flags) }
        if (task == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            task.writeToParcel(out, flags)
        }
        out.writeInt(if (isDoNotShowContact) 1 else 0)
        out.writeInt(if (isArchivedContact) 1 else 0)
        out.writeString(email)
        // The enum is written by its constant name and read back through valueOf, which throws if
        // the name is unknown.
        out.writeString(itemType.name)
        out.writeParcelable(original, flags)
        out.writeString(label)

        // Nullable primitives use the same flag scheme: null writes a single 0, and a subscription
        // id of 3 writes 1 and then 3.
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

        if (boardItemCreatedAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(boardItemCreatedAt)
        }
    }

    companion object CREATOR : Parcelable.Creator<BoardContact> {
        override fun createFromParcel(parcel: Parcel): BoardContact {
            // Arguments are positional in constructor order, matching the write order; uuid is
            // read explicitly, so its contactUuid default does not apply here.
            return BoardContact(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Contact.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ContactExtendedData.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(BoardContact::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                mutableListOf<Tag>().apply {
                    // Each element is read with this class's loader, and a null element fails on
                    // the not-null assertion.
                    repeat(parcel.readInt()) { add(parcel.readParcelable(BoardContact::class.java.classLoader)!!) }
                },
                mutableListOf<Note>().apply {
                    repeat(parcel.readInt()) { add(parcel.readParcelable(BoardContact::class.java.classLoader)!!) }
                },
                if (parcel.readInt() == 0) null else Task.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                SearchResultType.valueOf(parcel.readString()!!),
                parcel.readParcelable(BoardContact::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        /**
         * Returns an array of the given size in which every slot is null.
         */
        override fun newArray(size: Int): Array<BoardContact?> {
            return arrayOfNulls(size)
        }
    }
}
