/*
 * Contract between the tag list fragment and its view model: LiveData for list, edit and selection
 * state, lifecycle and click hooks, and nullable helper setters.
 */
package app.di.android

import androidx.lifecycle.LiveData
import app.calls.sync.SyncStateSource
import app.tags.ui.TagListListener

interface TagListViewModel : SyncStateSource, TagListListener {

    val tagList: LiveData<TagList>
    val itemSelectionMode: LiveData<Boolean>
    val editMode: LiveData<Boolean>

    fun setRxPermissions(rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions?)

    fun setNavigation(navigation: TagNavigation?)

    fun onResume()

    fun onPause()

    fun onEditTagsClicked()

    fun onAddTagClicked()
}
