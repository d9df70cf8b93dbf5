/*
 * Declares the tag dialog's user actions, each taking the affected TagItem.
 */
package app.billing

import app.tags.TagItem

interface ContactTagsEvents {
    fun toggleTag(tagItem: TagItem)
    fun onAddClick()
    fun changeColor(tagItem: TagItem)
    fun deleteTag(tagItem: TagItem)
    fun editName(tagItem: TagItem)
}
