/*
 * Carries a note's ids, content, timestamps and type between screens as a Parcelable. The defaults
 * describe an empty CONTACT note.
 */
package app.note

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoteArgs(
    val uuid: String = "",
    val relationId: String = "",
    val content: String? = null,
    val updatedAt: Long? = null,
    val createdAt: Long? = null,
    val type: NoteType = NoteType.CONTACT
) : Parcelable
