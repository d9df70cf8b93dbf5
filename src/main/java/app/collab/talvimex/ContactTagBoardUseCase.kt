/*
 * Implements the tag board repository by passing tag reads and writes to CollabTagRepository and
 * contact lookups to ContactRepository. Each tag-changing method chains syncTagBoard after a
 * successful write, which starts the local calls sync and requests a contact export.
 * setContactTags and replaceContactTags do this only when their sync flag is true. setContactTags
 * and saveTag first read the contact's current tags, then copy the contact and write under the
 * copy's uuid, then sync the original contact. Reads that mix assigned and available tags look up
 * the contact's workspace to fetch that workspace's tags and mark which ones the contact already
 * has.
 */
package app.collab.talvimex

import analytics.EventSink
import app.analytics.TagAnalytics
import app.collab.talvimex2.CollabTag
import app.collab.talvimex2.CollabTagRepository
import app.contacts.copy.ContactCopyService
import app.contacts.dao.ContactRepository
import app.contacts.device.ContactExportScheduler
import app.contacts.di.SyncLocalCallsUseCase
import app.di4.NetworkInterceptors
import app.log.log as logLocal
import app.navigation.ScreenKey
import app.tags.SortOrder
import app.tags.Tag
import app.tags.TagItem
import app.tags.TagType
import app.tags.toTagItem
import app.util2.mapObservableList
import app.util2.subscribeSingleOnIo
import app.util2.unwrapValue
import app.util2.mapValue
import contact2.Contact
import contact2.ContactRepository as ContactInfoUseCase
import contacts3.SelectedCollabTag
import contacts3.TagInfo
import contacts3.toSelectedCollab
import javax.inject.Provider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import gardator.restoreLinkedItems

class ContactTagBoardUseCase(
  private val tagsRepository: CollabTagRepository,
  private val contactRepository: ContactRepository,
  private val contactInfoUseCase: ContactInfoUseCase,
  private val syncUseCase: SyncLocalCallsUseCase,
  private val analyticsTracker: EventSink,
  private val contactCopyHandler: ContactCopyService,
  private val exportContactsManager: Provider<ContactExportScheduler>,
) : CollabTagBoardRepository {

  override fun getTagsByWorkspace(workspaceId: String?): Observable<List<CollabTag>> =
    tagsRepository.observeTags(workspaceId)

  /**
   * syncTagBoard sits in doOnComplete, so it runs only after setAutoSave completes and is skipped
   * on error. The delete, rename, sort, add, remove and order writes below follow the same
   * pattern.
   */
  override fun updateTag(tag: Tag, autoSave: Boolean): Completable =
    tagsRepository.setAutoSave(tag, autoSave)
      .doOnComplete {
        syncTagBoard()
      }

  override fun deleteTag(tag: Tag): Completable =
    tagsRepository.deleteTag(tag)
      .doOnComplete {
        syncTagBoard()
      }

  override fun renameTag(tag: Tag, newTag: Tag): Completable =
    tagsRepository.updateTag(tag, newTag)
      .doOnComplete {
        syncTagBoard()
      }

  override fun setTagSortType(tagUuid: String, sortType: SortOrder): Completable =
    tagsRepository.setSortType(tagUuid, sortType)
      .doOnComplete {
        syncTagBoard()
      }

  fun getCallerTags(contactUuid: String): Single<List<CollabTag>> {
    return tagsRepository.getContactTags(contactUuid)
  }

  override fun removeTag(contactUuid: String, tag: Tag): Completable =
    tagsRepository.removeTagFromContact(contactUuid, tag)
      .doOnComplete {
        syncTagBoard()
      }

  /**
   * insertTag is a Single, so the sync hooks onto doOnSuccess, and the inserted Tag is still
   * emitted to the caller.
   */
  override fun createTag(tag: Tag): Single<Tag> =
    tagsRepository.insertTag(tag)
      .doOnSuccess {
        syncTagBoard()
      }

  override fun addTagToContact(contactUuid: String, tag: Tag): Completable =
    tagsRepository.addTagToContact(contactUuid, tag)
      .doOnComplete {
        syncTagBoard()
      }

  override fun getAvailableTags(workspaceId: String?): Single<List<CollabTag>> =
    tagsRepository.getTags(workspaceId)

  override fun getTagInfos(workspaceId: String): Observable<List<TagInfo<CollabTag>>> =
    tagsRepository.observeTagInfos(workspaceId)

  override fun saveTags(tags: List<CollabTag>): Completable =
    tagsRepository.updateTagsOrder(tags)
      .doOnComplete {
        syncTagBoard()
      }

  /**
   * Every tag gets SpaceType, the same type buildTagSuggestionsList gives assigned tags.
   * distinctUntilChanged drops a list equal to the previous one.
   */
  override fun getContactTagLinks(contactUuid: String): Observable<List<TagItem>> =
    tagsRepository.observeContactTags(contactUuid)
      .mapObservableList { tag -> tag.toTagItem(type = TagType.SpaceType) }
      .distinctUntilChanged()

  override fun addTagToContacts(contactUuids: List<String>, tag: Tag): Completable =
    tagsRepository.addTagToContacts(contactUuids, tag)
      .doOnComplete {
        syncTagBoard()
      }

  /**
   * The steps run in order: read the contact's tags, copy the contact, add the tags under the
   * copy's uuid, then syncContact on the original uuid. An error at any step stops the later ones
   * and skips syncTagBoard.
   */
  override fun setContactTags(
    contactUuid: String,
    tags: List<Tag>,
    sync: Boolean,
  ): Completable =
    getCallerTags(contactUuid)
      .flatMapCompletable { callerTags ->
        contactCopyHandler.makeContactCopy(contactUuid)
          .flatMapCompletable { sharedUuid ->
            tagsRepository.addTagsToContact(sharedUuid, tags)
          }
      }
      .andThen(contactInfoUseCase.syncContact(contactUuid))
      .doOnComplete {
        logLocal(ScreenKey.TAG_BOARD, { "saveTag doOnComplete" })
        // When sync is false, no sync happens here, and syncTagBoard is left to the caller.
        if (sync) {
          syncTagBoard()
        }
      }

  override fun replaceContactTags(
    contactUuid: String,
    tags: List<Tag>,
    sync: Boolean,
  ): Completable {
    return tagsRepository.removeTagsFromContact(contactUuid, tags)
      .doOnComplete {
        if (sync) {
          syncTagBoard()
        }
      }
  }

  override fun getTagsCount(): Single<Int> =
    tagsRepository.getActiveCount(null)

  /**
   * tag.uuid must be non-null, or !! throws NullPointerException. The fetched items are filtered
   * again by title, so only contacts whose own tag list holds a tag with this title are returned.
   */
  override fun getContactsByTag(tag: Tag): Single<List<Contact>> =
    contactRepository.getTagsByUuids(listOf(tag.uuid!!))
      .subscribeSingleOnIo()
      .map { items ->
        items
          .filter { it.contact.tags.map { t -> t.title }.contains(tag.title) }
          .map { it.contact }
      }

  /**
   * Singles.zip waits for both queries and fails if either fails. Example: if tagList holds a tag
   * titled Lead, a contact tagged Lead with autoSave true is kept. One whose Lead tag has autoSave
   * false is dropped.
   */
  override fun getAllTagContacts(): Single<List<Contact>> =
    Singles.zip(
      tagsRepository.getAutoSaveTags()
        .doOnSuccess { tags ->
          NetworkInterceptors.DebugLogger.logWarning("ExportContactsToPhoneBookUseCase", "getAutoSaveTagTypes: ${tags.size}")
        },
      contactRepository.getAllContactTags()
        .doOnSuccess { items ->
          NetworkInterceptors.DebugLogger.logWarning("ExportContactsToPhoneBookUseCase", "getAutoSaveContactsToExport: ${items.size}")
        }
    )
      .subscribeSingleOnIo()
      .map { (tagList, contactItems) ->
        val pinnedTagTitles = tagList.map { it.title }
        // Contacts carrying at least one pinned tag whose title is an auto-save tag type
        contactItems
          .filter { ct -> ct.tags.any { tag -> tag.autoSave && tag.title in pinnedTagTitles } }
          .map { it.contact }
      }

  /**
   * The workspace id is read once, while the contact's tags keep emitting, and nothing is emitted
   * until both sides have emitted. Uuids compare ignoring case. Example: the contact has A and the
   * workspace has A and B, so A comes out selected and B not selected before restoreLinkedItems.
   */
  override fun getTagInfosForContact(contactUuid: String): Observable<List<SelectedCollabTag>> =
    Observable.combineLatest(
      tagsRepository.observeContactTags(contactUuid),
      observeContactId(contactUuid)
        .flatMapObservable { contactId ->
          getTagsByWorkspace(contactId.unwrapValue())
        },
    ) { callerTags, allTags ->
      callerTags.map { it.toSelectedCollab(true) } +
        allTags.filter { tag -> callerTags.none { it.uuid.equals(tag.uuid, true) } }
          .map { it.toSelectedCollab(false) }
    }.map { items ->
      items.restoreLinkedItems()
    }.distinctUntilChanged()

  /**
   * Unlike setContactTags, this uses cloneContact and has no sync flag. Once the tag write, the
   * analytics call and syncContact on the original uuid complete, syncTagBoard runs.
   */
  override fun saveTag(
    contactUuid: String,
    tag: Tag,
    nextContactUuid: String?,
    actionFrom: TagAnalytics.TagSource?,
  ): Completable =
    getCallerTags(contactUuid)
      .flatMapCompletable { callerTags ->
        // The tag is stored on the shared copy of the contact
        contactCopyHandler.cloneContact(contactUuid)
          .flatMapCompletable { sharedUuid ->
            if (nextContactUuid == null) {
              tagsRepository.addTagToContact(sharedUuid, tag)
            } else {
              tagsRepository.moveTagToContact(sharedUuid, tag, nextContactUuid)
            }
          }
          .doOnComplete {
            // The count is the number of tags the contact had before this save, since it was read
            // before cloning.
            TagAnalytics.trackAddTag(analyticsTracker, callerTags.size, actionFrom)
          }
      }
      .andThen(contactInfoUseCase.syncContact(contactUuid))
      .doOnComplete {
        logLocal(ScreenKey.TAG_BOARD, { "saveTag doOnComplete" })
        syncTagBoard()
      }

  /**
   * A null notShow keeps every contact; otherwise only contacts whose attrNotShow equals it are
   * kept. Untagged contacts are then dropped, so notShow false returns the tagged contacts with
   * attrNotShow false.
   */
  override fun getContactsByNotShow(notShow: Boolean?): Single<List<Contact>> =
    contactRepository.getContactTags()
      .map { list ->
        if (notShow != null) {
          list.filter { it.contact.attrNotShow == notShow }
        } else {
          list
        }
      }
      .subscribeSingleOnIo()
      .map { items ->
        items
          .filter { it.tags.isNotEmpty() }
          .map { it.contact }
      }

  /**
   * Single.zip reads both lists once and fails if either read fails. The observable
   * getContactTagLinks, by contrast, emits only the contact's own tags.
   */
  override fun getContactTagLinksSingle(contactUuid: String): Single<List<TagItem>> =
    Single.zip(
      tagsRepository.getContactTags(contactUuid),
      observeContactId(contactUuid)
        .flatMap { contactId ->
          getAvailableTags(contactId.unwrapValue())
        },
    ) { callerTags: List<Tag>, allTags: List<Tag> ->
      buildTagSuggestionsList(callerTags, allTags)
    }

  /**
   * Runs inside doOnComplete/doOnSuccess, so it executes synchronously on the thread that finished
   * the write, and only after a successful write. A failed write never reaches it. If this throws,
   * the write's stream ends in an error.
   */
  fun syncTagBoard() {
    NetworkInterceptors.DebugLogger.logDebug("TAG_BOARD", "syncTagBoard")
    syncUseCase.syncLocalCalls()
    // The scheduler comes from the provider on every sync rather than once at construction.
    exportContactsManager.get().requestExport()
  }

  /**
   * This yields the contact's workspaceId, mapped inside the optional from getContactIfExists.
   * getTagInfosForContact and getContactTagLinksSingle use it to pick the workspace's tags.
   */
  private fun observeContactId(contactUuid: String) =
    contactRepository.getContactIfExists(contactUuid).map { it.mapValue { contact -> contact.workspaceId } }

  // Caller's tags first, then the suggestions the caller does not have yet
  private fun buildTagSuggestionsList(
    callerTags: List<Tag>,
    suggestedTags: List<Tag>,
  ): List<TagItem> {
    // Assigned tags use SpaceType and suggestions use ImageType, so the two groups can be told
    // apart.
    val selected = callerTags.map { it.toTagItem(type = TagType.SpaceType) }
    // Uuid matching ignores case. Example: caller tags [a1] and suggested [A1, b2] give a1 as
    // SpaceType followed by b2 as ImageType, because A1 counts as already assigned.
    val suggestions = suggestedTags
      .filter { tag ->
        callerTags.none { it.uuid.equals(tag.uuid, true) }
      }
      .map { it.toTagItem(type = TagType.ImageType) }
    return selected + suggestions
  }
}
