/*
 * Extends the generic tag repository for collab tags with saving a list of tags and taking one tag
 * off a contact.
 */
package app.collab.talvimex

import app.collab.talvimex2.CollabTag
import contacts3.TagRepository

import io.reactivex.Completable
import app.tags.Tag

interface CollabTagBoardRepository : TagRepository<CollabTag> {
    fun saveTags(tags: List<CollabTag>): Completable

    /** Takes [tag] off the contact [contactUuid]. */
    fun removeTag(contactUuid: String, tag: Tag): Completable
}
