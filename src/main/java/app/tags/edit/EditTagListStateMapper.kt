/*
 * Builds the edit-tag-list arguments from an activity by passing its tag list type, then its
 * selected tag ids, to the constructor.
 */
package app.tags.edit

import ai.sync.calls.tag.editlist.EditTagListActivity
import app.ui.ActivityHelperBase
import tags.edit.Arguments as EditTagListArguments

class EditTagListStateMapper : ActivityHelperBase<EditTagListActivity>() {

    fun createState(activity: EditTagListActivity): EditTagListArguments =
        EditTagListArguments(activity.getTagListType(), activity.getSelectedTagIds())

}
