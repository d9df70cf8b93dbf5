/*
 * View model contract for the tag list editor: the fragment observes the tag list, save-button
 * visibility and close events, hands in a view while resumed, and forwards back and add-tag
 * clicks.
 */
package tags.edit

import androidx.lifecycle.LiveData
import app.account2.SelectionCache
import app.livedata.UnitLiveEvent
import app.tags.ui.TagListItem
import app.tags.ui.TagListListener
import app.di.android.TagList

interface EditTagListContract : TagListListener {

  val saveState: SelectionCache<TagListItem>

  val closeEvents: UnitLiveEvent

  val tagListState: LiveData<TagList>

  fun setView(view: EditTagListView?)

  fun onAddTagClicked()

  fun onBackPressed()

  val isSaveChangesVisible: LiveData<Boolean>

}
