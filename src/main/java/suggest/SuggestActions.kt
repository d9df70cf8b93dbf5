/*
 * Contract between the suggestion screen and its model: exposes suggestion state and receives the
 * navigator and click events.
 */
package suggest

import androidx.lifecycle.LiveData
import navigation2.CollabTagBoardNavigator
import app.tags.TagItem

interface SuggestActions : NoteActions {

    val suggestInfo: LiveData<SuggestInfoDM>

    fun setView(view: CollabTagBoardNavigator?)

    fun onAddNoteClick()

    fun onContactClick(contactUuid: String)

    fun onTagClick(tagItem: TagItem)

}
