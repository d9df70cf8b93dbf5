/*
 * Holds one task as an immutable value and passes it between Android components through Parcel.
 * writeToParcel writes every field in one fixed order, and TaskCreator reads them back in that
 * same order, so the two must change together. Nullable numbers and nested objects get a 0/1
 * presence flag before their value, while strings rely on Parcel's own null handling. The
 * companion exposes the CREATOR that Android looks up and builds blank tasks.
 */
package app.task.model

import android.os.Parcel
import android.os.Parcelable
import app.account2.Recurrence
import app.reminder.dao.ReminderSet
import java.util.UUID

/**
 * dueDate and noteUpdateTime may be null, but createdAt and updatedAt may not, so a blank task
 * uses 0 for them.
 */
data class Task(
    val id: String, //uuid
    val title: String,
    val status: TaskStatus,
    val important: Boolean,
    val dueDate: Long? = null,
    val createdAt: Long,
    val updatedAt: Long,
    val note: String? = null,
    val noteUpdateTime: Long? = null,
    val relation: TaskRelation? = null,
    val position: Int,
    val reminder: ReminderSet?,
    var repeat: Recurrence?,
    val pendingAction: String?,
    val isCallBack:  Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun toString() =
        "Task(id=$id, title=$title, status=$status, important=$important, dueDate=$dueDate, " +
            "createdAt=$createdAt, updatedAt=$updatedAt, note=$note, noteUpdateTime=$noteUpdateTime, " +
            "relation=$relation, position=$position, reminder=$reminder, repeat=$repeat, " +
            "pendingAction=$pendingAction, isCallBack=$isCallBack)"

    /**
     * The write order is the wire format, so swapping two lines here without the same swap in
     * createFromParcel shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(status.name)
        out.writeInt(important.let { if (important) 1 else 0 })
        // For example, a null dueDate writes just 0, and a dueDate of 5000 writes 1 then 5000. The
        // reader checks the flag before reading a long.
        if (dueDate == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(dueDate)
        }
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
        out.writeString(note)
        if (noteUpdateTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(noteUpdateTime)
        }
        if (relation == null) out.writeInt(0) else {
            out.writeInt(1)
            relation.writeToParcel(out, flags)
        }
        out.writeInt(position)

        if (reminder == null) out.writeInt(0) else {
            out.writeInt(1)
            reminder.writeToParcel(out, flags)
        }

        // writeParcelable records the concrete class along with the value and handles null itself,
        // so no manual flag is needed.
        out.writeParcelable(repeat, flags)
        out.writeString(pendingAction)
        out.writeInt(isCallBack.let { if (isCallBack) 1 else 0 })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Task> = TaskCreator()
        /**
         * Each call gets a new random UUID. noteUpdateTime is 0L rather than null, so it is
         * written with flag 1 and comes back as 0L.
         */
        fun createNew() =  Task(
            id = UUID.randomUUID().toString(),
            title = "",
            status = TaskStatus.NEW,
            important = false,
            dueDate = null,
            createdAt = 0L,
            updatedAt = 0L,
            note = null,
            noteUpdateTime = 0L,
            relation = null,
            position = 0,
            reminder = null,
            repeat = null,
            pendingAction = null,
            isCallBack = false
            )

        /** A new task with nothing filled in yet, as [createNew] makes it. */
        fun empty() = createNew()
    }

    class TaskCreator() : Parcelable.Creator<Task> {
        override fun createFromParcel(parcel: Parcel): Task {
            val id = parcel.readString()
            val title = parcel.readString()
            // A name that is not in TaskStatus makes valueOf throw IllegalArgumentException.
            val status = TaskStatus.valueOf(parcel.readString())
            val important = parcel.readInt() != 0
            val dueDate = if (parcel.readInt() == 0) null else parcel.readLong()
            val createdAt = parcel.readLong()
            val updatedAt = parcel.readLong()
            val note = parcel.readString()
            val noteUpdateTime = if (parcel.readInt() == 0) null else parcel.readLong()
            val relation = if (parcel.readInt() == 0) null else TaskRelation.CREATOR.createFromParcel(parcel)
            val position = parcel.readInt()
            val reminder = if (parcel.readInt() == 0) null else ReminderSet.CREATOR.createFromParcel(parcel)
            // Task's class loader is passed so that the Recurrence class recorded by
            // writeParcelable can be resolved.
            val repeat = parcel.readParcelable<Recurrence>(Task::class.java.classLoader)
            val pendingAction = parcel.readString()
            val isCallBack = parcel.readInt() != 0

            return Task(id, title, status, important, dueDate, createdAt, updatedAt, note, noteUpdateTime, relation, position, reminder, repeat, pendingAction, isCallBack)
        }

        override fun newArray(size: Int): Array<Task?> {
            return arrayOfNulls(size)
        }
    }
}
