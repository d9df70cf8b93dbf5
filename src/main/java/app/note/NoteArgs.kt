package app.note

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Passed through the intent as "note_info"; type defaults to CONTACT.
 */
@Parcelize
data class NoteArgs(
    val uuid: String = "",
    val relationId: String = "",
    val content: String?,
    val updatedAt: Long?,
    val createdAt: Long?,
    val type: NoteType = NoteType.CONTACT
) : Parcelable
