/*
 * Defines the contract between the notes controller and its view model: summaries and edit events
 * flow out, while note clicks flow in.
 */
package lanvorix

import androidx.lifecycle.LiveData
import app.lanvorix.CallFullInfo
import app.lanvorix.NoteItem
import app.fullreport.di2.Clearable

interface DuringCallNotesViewModel : Clearable {

    val summary: LiveData<NotesSummary>

    val noteCount: Int

    val callInfo: CallFullInfo

    fun editNote(note: NoteItem)

    val editNoteEvent: LiveData<NoteItem>

    /**
     * count is the total number of notes, and items may hold fewer.
     */
    class NotesSummary(val count: Int, val items: List<NoteItem>)
}
