/*
 * Defines what the during-call tags tab needs from its view model: an observable tag list, a
 * title, one-shot events, and the save, remove and add actions.
 */
package app.di2

import androidx.lifecycle.MutableLiveData
import app.fullreport.di2.Clearable
import app.livedata.UnitLiveEvent
import app.tags.TagItem

interface CallTagsViewModel : Clearable {
  val tagsLiveData: MutableLiveData<List<TagItem>>
  val tagNameLiveData: MutableLiveData<String>
  val maxTagsErrorEvent: UnitLiveEvent
  val scrollToEndEvent: UnitLiveEvent
  fun saveTag(tag: TagItem)
  fun removeTag(tag: TagItem)
  fun addTag()
}
