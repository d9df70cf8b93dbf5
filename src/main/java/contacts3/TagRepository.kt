package contacts3

import app.analytics.TagAnalytics
import app.tags.SortOrder
import app.tags.Tag
import app.tags.TagItem

import contact2.Contact

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Reads return T, while writes accept any Tag, so callers can pass tags of a different subtype.
 */
interface TagRepository<T : Tag> {
    /**
     * workspaceId may be null here, unlike getTagInfos, which requires one.
     */
    fun getTagsByWorkspace(workspaceId: String?): Observable<List<T>>
    fun createTag(tag: Tag): Single<Tag>
    fun updateTag(tag: Tag, autoSave: Boolean): Completable

    fun deleteTag(tag: Tag): Completable
    fun getTagInfos(workspaceId: String): Observable<List<TagInfo<T>>>
    fun addTagToContact(contactUuid: String, tag: Tag): Completable

    /**
     * The sync flag is passed through by the caller; setContactTags and replaceContactTags share
     * this signature.
     */
    fun setContactTags(contactUuid: String, tags: List<Tag>, sync: Boolean): Completable

    fun replaceContactTags(contactUuid: String, tags: List<Tag>, sync: Boolean): Completable
    fun getTagsCount(): Single<Int>
    /**
     * With the default null workspaceId, no workspace is named in the call.
     */
    fun getAvailableTags(workspaceId: String? = null): Single<List<T>>
    fun getContactTagLinks(contactUuid: String): Observable<List<TagItem>>
    fun renameTag(tag: Tag, newTag: Tag): Completable
    fun getTagInfosForContact(contactUuid: String): Observable<List<SelectedCollabTag>>
    fun setTagSortType(tagUuid: String, sortType: SortOrder): Completable
    fun getContactsByTag(tag: Tag): Single<List<Contact>>
    fun getAllTagContacts(): Single<List<Contact>>

    /**
     * Saves selected tag for contact
     *
     * @param contactUuid id of contact to put to tag
     * @param tag selected tag, for which contact should be put to
     * @param nextContactUuid id of the next contact, could be null
     * @param actionFrom source of the action, could be null
     */
    fun saveTag(
        contactUuid: String,
        tag: Tag,
        nextContactUuid: String? = null,
        actionFrom: TagAnalytics.TagSource? = null
    ): Completable
    /**
     * Applies one tag to every listed contact uuid.
     */
    fun addTagToContacts(contactUuids: List<String>, tag: Tag): Completable
    /**
     * The notShow filter accepts null as well as true and false.
     */
    fun getContactsByNotShow(notShow: Boolean?): Single<List<Contact>>
    /**
     * Returns the same links as getContactTagLinks, but as Single instead of Observable.
     */
    fun getContactTagLinksSingle(contactUuid: String): Single<List<TagItem>>
}
