/*
 * Snapshot of what the suggestion screen shows; notesCount is already formatted text, capped as
 * "999+".
 */
package suggest

import suggestion.SuggestContactItem
import suggestion.SuggestNoteItem
import app.tags.TagItem

data class SuggestInfoDM(

        val tags: List<TagItem>,
        val contacts: List<SuggestContactItem>,
        val notes: List<SuggestNoteItem>,
        val notesCount: String,
        val showAllNotesBtn: Boolean,
        val showAllFilesBtn: Boolean

)
