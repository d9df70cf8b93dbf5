/*
 * Shared contract for parcelable notes: id, text and timestamps.
 */
package app.notes.model

import android.os.Parcelable

interface Note : Parcelable {
    val uuid: String
    val createdAt: Long
    val updatedAt: Long
    val content: String
}
