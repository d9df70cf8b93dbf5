/*
 * Declares the state and actions shared between the after-call tag view and its presenter: a tag
 * list, a title, a one-shot event and four user actions.
 */
package aftercall.ui

import androidx.lifecycle.MutableLiveData
import app.livedata.UnitLiveEvent
import app.tags.TagItem

interface AfterCallTagContract {
    val tags: MutableLiveData<List<TagItem>>
    val title: MutableLiveData<String>
    val tagsState: UnitLiveEvent

    fun addTag(tagItem: TagItem)
    fun removeTag(tagItem: TagItem)
    fun onAddTagClicked()
    fun onViewPaused()
}
