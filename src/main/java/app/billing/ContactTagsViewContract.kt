/*
 * Adds the dialog navigator and the observable tag list to those actions.
 */
package app.billing

import androidx.lifecycle.LiveData
import ui.tags.TagDialogNavigator
import app.tags.TagItem

interface ContactTagsViewContract : ContactTagsEvents {
    var view: TagDialogNavigator?
    val tags: LiveData<List<TagItem>>
}
