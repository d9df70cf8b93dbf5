/*
 * Holds a board column with its contacts and carries it between Android components as a
 * Parcelable. writeToParcel and CREATOR's createFromParcel must keep the same field order, or
 * every later field is read from the wrong place.
 */
package collab

import android.os.Parcel
import android.os.Parcelable
import app.mitania.BoardItem
import app.tags.SortOrder
import app.tags.TagEntity

data class CollabTagBoardColumn(
    override val uuid: String,
    override val nextUuid: String?,
    override val title: String,
    override val color: String,
    override val createdAt: Long,
    override val updatedAt: Long,
    override val sortType: SortOrder,
    override val autoSave: Boolean,
    val contacts: List<BoardItem>
) : TagEntity, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollabTagBoardColumn> = CollabTagBoardColumnCreator()
    }

    class CollabTagBoardColumnCreator : Parcelable.Creator<CollabTagBoardColumn> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CollabTagBoardColumn {
            return CollabTagBoardColumn(
                uuid = parcel.readString()!!,
                nextUuid = parcel.readString(),
                title = parcel.readString()!!,
                color = parcel.readString()!!,
                createdAt = parcel.readLong(),
                updatedAt = parcel.readLong(),
                sortType = SortOrder.valueOf(parcel.readString()!!),
                autoSave = parcel.readInt() != 0,
                contacts = mutableListOf<BoardItem?>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        // Each contact is read with this class's class loader into a nullable
                        // list, which is cast afterwards.
                        add(parcel.readParcelable(CollabTagBoardColumn::class.java.classLoader))
                    }
                } as List<BoardItem>
            )
        }

        override fun newArray(size: Int): Array<CollabTagBoardColumn?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(nextUuid)
        out.writeString(title)
        out.writeString(color)
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
        // The sort is written by name and read back with valueOf, which throws on a name SortOrder
        // no longer has.
        out.writeString(sortType.name)
        // A Boolean goes as an int: true writes 1, and reading treats any non-zero value as true.
        out.writeInt(if (autoSave) 1 else 0)
        // The count comes first so the reader knows how many contacts follow.
        out.writeInt(contacts.size)
        contacts.forEach { contact ->
            out.writeParcelable(contact, flags)
        }
    }
}
