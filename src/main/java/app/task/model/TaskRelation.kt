/*
 * Parcelable pair of a relation id and a relation type, written and read by hand.
 */
package app.task.model

import android.os.Parcel
import android.os.Parcelable

data class TaskRelation(
    val relationId: String,
    val relationType: String
) : Parcelable {
    /**
     * Read-only aliases of the two constructor properties.
     */
    val id: String get() = relationId
    val type: String get() = relationType

    class TaskRelationCreator : Parcelable.Creator<TaskRelation> {

        override fun createFromParcel(parcel: Parcel): TaskRelation {
            // Reads id and then type, the order writeToParcel writes them. A null string makes the
            // !! throw.
            return TaskRelation(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TaskRelation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskRelation> = TaskRelationCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
    }
}
