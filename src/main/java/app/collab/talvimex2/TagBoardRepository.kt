/*
 * Declares the tag-board operations as RxJava types: Single for one-shot reads, Observable for
 * streams and Completable for writes. Tags go in as Tag and come back as CollabTag, and a Tag with
 * no uuid is one not yet saved.
 */
package app.collab.talvimex2

import app.tags.SortOrder
import app.tags.Tag
import com.gojuno.koptional.Optional
import contacts3.TagInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The tags of the workspaces' boards as the screens use them: a tag is a board column, and a
 * contact tagged with it is an item of that column.
 */
interface TagBoardRepository {
    /**
     * Counts the active columns of the workspace's board.
     */
    fun getActiveCount(workspaceId: String?): Single<Int>
    fun observeTagInfos(workspaceId: String): Observable<List<TagInfo<CollabTag>>>
    fun getAutoSaveTags(): Single<List<CollabTag>>
    fun observeTags(workspaceId: String?): Observable<List<CollabTag>>
    fun saveTag(tag: Tag): Single<Tag>
    /**
     * The sort order is stored by its name.
     */
    fun setSortType(columnUuid: String, sortType: SortOrder): Completable
    fun removeTagFromContacts(contactUuids: List<String>, tag: Tag): Completable
    /**
     * The contact goes before nextContactUuid's item, or at the end when that contact has no item
     * in the column.
     */
    fun insertContactIntoTag(contactUuid: String, tag: Tag, nextContactUuid: String): Completable
    fun addTagToContact(contactUuid: String, tag: Tag): Completable
    fun updateTagsOrder(tags: List<Tag>): Completable
    fun removeTagsFromContact(contactUuid: String, tags: List<Tag>): Completable
    fun observeTag(tagUuid: String): Observable<Optional<CollabTag>>
    /**
     * True when the board has at least one auto-save column.
     */
    fun hasAutoSaveTag(): Single<Boolean>
    fun addTagsToContact(contactUuid: String, tags: List<Tag>): Completable
    fun setAutoSave(tag: Tag, autoSave: Boolean): Completable
    fun updateTag(tag: Tag, newTag: Tag): Completable
    fun removeTag(tag: Tag): Completable
    fun observeContactTags(contactUuid: String): Observable<List<CollabTag>>
    fun getContactTags(contactUuid: String): Single<List<CollabTag>>
    fun removeTagFromContact(contactUuid: String, tag: Tag): Completable
    fun getTags(workspaceId: String?): Single<List<CollabTag>>
}
