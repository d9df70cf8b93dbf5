/*
 * Declares the tag operations for contacts and workspaces as a reactive contract: one-time reads
 * return Single, writes return Completable, and live queries return Observable. Tags are passed in
 * as Tag and come back as CollabTag.
 */
package app.collab.talvimex2

import com.gojuno.koptional.Optional
import app.tags.Tag
import contacts3.TagInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface CollabTagService {
    fun insertTag(tag: Tag): Single<Tag>
    fun updateTag(tag: Tag, newTag: Tag): Completable
    fun deleteTag(tag: Tag): Completable
    fun getContactTags(contactUuid: String): Single<List<CollabTag>>
    fun getAllTags(): Single<List<CollabTag>>
    fun getTagsForWorkspace(workspaceId: String?): Single<List<CollabTag>>
    /**
     * The null default lives in the interface, so callers can leave it out, and implementations
     * cannot declare a different default.
     */
    fun getAvailableTagsCount(workspaceId: String? = null): Single<Int>
    fun getTagCounts(workspaceId: String): Observable<List<TagInfo<CollabTag>>>
    fun hasAnyTags(): Single<Boolean>
    fun setContactTags(contactUuid: String, tags: List<Tag>): Completable
    fun observeTags(workspaceId: String?): Observable<List<CollabTag>>
    /**
     * RxJava 2 streams cannot emit null, so Optional is how a tag that is missing gets reported.
     */
    fun observeTag(tagUuid: String): Observable<Optional<CollabTag>>
    fun observeContactTags(contactUuid: String): Observable<List<CollabTag>>
    fun saveTag(tag: Tag, autoSave: Boolean): Completable
    fun addTagToContact(contactUuid: String, tag: Tag): Completable
    fun removeTagFromContact(contactUuid: String, tag: Tag): Completable
    fun moveTagToContact(contactUuid: String, tag: Tag, nextContactUuid: String): Completable
    fun addTagsToContact(contactUuid: String, tags: List<Tag>): Completable
    fun addTagToContacts(contactUuids: List<String>, tag: Tag): Completable
}
