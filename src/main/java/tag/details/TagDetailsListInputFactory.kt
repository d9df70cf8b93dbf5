/*
 * Builds the tag board arguments from the tag uuid carried in the activity's intent.
 */
package tag.details

import ai.sync.calls.tag.detailslist.TagDetailsListActivity
import app.injection.TagBoardViewModel
import app.ui.ActivityHelperBase

class TagDetailsListInputFactory : ActivityHelperBase<TagDetailsListActivity>() {

    fun createArgs(activity: TagDetailsListActivity): TagBoardViewModel.TagBoardArgs {
        val tagUuid = activity.intent.getStringExtra("EXTRA_TAG_UUID")
        // The !! throws a NullPointerException when the intent has no such extra, so the activity
        // must be started with it.
        return TagBoardViewModel.TagBoardArgs(tagUuid!!)
    }

}
