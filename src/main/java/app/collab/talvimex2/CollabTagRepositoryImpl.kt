package app.collab.talvimex2

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTalviMexColumnLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTalviMexItemLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTalviMexLocalDTO
import app.contacts.mapping.ContactMapper
import app.sync4.SyncAction
import app.sync4.SyncStatus
import app.sync5.OrderSyncStatusDTO
import app.sync5.SyncStatusDTO
import app.sync5.isDeleted
import app.sync5.toSyncStatus
import app.tags.SortOrder
import app.tags.Tag
import app.tags.sortOrderFromName
import app.talvimex.views.CollabTalviMexColumnDataDTO
import app.workspace2.WorkspacePreferences
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import contacts3.TagInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID

/**
 * The workspaces' tag boards in the local database: each workspace has one board, its columns are
 * the tags, and a column's items link contacts to the tag. Columns and items form singly linked
 * lists (nextUuid; the last has none). Local changes stay unsynced (is_synced = 0) with their
 * action until the sync sends them; removals are marked (sync_status 2) and deleted after.
 */
class CollabTagRepositoryImpl(
    private val database: AppDatabase,
    private val boardDao: CollabTalviMexDao,
    private val columnDao: CollabTalviMexColumnDao,
    private val itemDao: CollabTalviMexItemDao,
    private val itemMapper: CollabTalviMexItemMapper,
    private val contactMapper: ContactMapper,
    private val workspacePreferences: WorkspacePreferences,
) : CollabTagRepository {

    private fun now() = System.currentTimeMillis()

    private fun pending(action: SyncAction, createdAt: Long = now()) = SyncStatusDTO(createdAt, now(), action.code, false)

    private fun workspaceOrCurrent(workspaceId: String?) = workspaceId ?: workspacePreferences.getCurrentActiveWorkspaceId()

    /** The board of the workspace, made (unsynced) when it has none yet. */
    private fun boardIdOf(workspaceId: String): Int = boardDao.getByWorkspaceId(workspaceId)?.id
        ?: boardDao.insertBoard(CollabTalviMexLocalDTO(0, workspaceId, OrderSyncStatusDTO(now(), now(), SyncAction.CREATE.code, false))).toInt()

    /** Head first: the head is the one no other names as its next. */
    private fun <T> List<T>.inLinkedOrder(uuid: (T) -> String, next: (T) -> String?): List<T> {
        val byUuid = associateBy(uuid)
        val nexts = mapNotNull(next).toSet()
        val ordered = mutableListOf<T>()
        var current = firstOrNull { uuid(it) !in nexts }
        while (current != null && current !in ordered) {
            ordered += current
            current = next(current)?.let { byUuid[it] }
        }
        // Items that the chain doesn't reach keep their place after it
        return ordered + filterNot { it in ordered }
    }

    private fun List<CollabTalviMexColumnLocalDTO>.ordered() = inLinkedOrder({ it.uuid }, { it.nextUuid })

    private fun CollabTalviMexColumnLocalDTO.toTag() = CollabTag(
        uuid, nextUuid, title, color, isAutoSave, createdAt, updatedAt, sortOrderFromName(sortType), syncStatus.toSyncStatus()
    )

    private fun OrderSyncStatusDTO.toSyncStatus() = SyncStatus.create(createdAt, updatedAt, syncStatusCode, isSynced)

    private fun SyncStatus.toDto() = SyncStatusDTO(createdAt, updatedAt, state.code, synced)

    private fun SyncStatus.toOrderDto() = OrderSyncStatusDTO(createdAt, updatedAt, state.code, synced)

    private fun CollabTalviMexColumnLocalDTO.toColumnInfo() = CollabTagColumnInfo(
        uuid, nextUuid, title, color, boardId, sortOrderFromName(sortType), isAutoSave, createdAt, updatedAt,
        syncStatus.toSyncStatus(), orderSyncStatus.toSyncStatus()
    )

    private fun CollabTalviMexColumnLocalDTO.toShortInfo() = CollabTalviMexColumnInfoShort(
        uuid, nextUuid, title, color, boardId, createdAt, updatedAt, sortType, syncStatus.toSyncStatus(), orderSyncStatus.toSyncStatus()
    )

    private fun CollabTalviMexColumnDataDTO.toColumn() = columnInfo.let { info ->
        CollabTalviMexColumn(
            info.uuid, info.nextUuid, info.title, info.color, info.boardId, info.createdAt, info.updatedAt, info.sortType,
            columnData.filter { !it.boardItem.syncStatus.isDeleted() && it.contacts.isNotEmpty() }.map {
                CollabContactTalviMexItem(
                    it.boardItem.uuid, it.boardItem.nextUuid, info.uuid, contactMapper.fromContactSource(it.contacts.first()),
                    it.boardItem.createdAt, it.boardItem.updatedAt, it.boardItem.syncStatus.toSyncStatus()
                )
            }.inLinkedOrder({ it.uuid }, { it.nextUuid }),
            info.syncStatus.toSyncStatus(), info.orderSyncStatus.toSyncStatus()
        )
    }

    private fun CollabTagColumnInfo.toLocal(boardId: Int) = CollabTalviMexColumnLocalDTO(
        uuid, nextUuid, title, color, sortType.name, autoSave, boardId, syncStatus.toDto(), orderSyncStatus.toOrderDto()
    )

    private fun CollabTalviMexLocalDTO.toFullInfo(columns: List<CollabTalviMexColumnLocalDTO>) = CollabTalviMexFullInfo(
        id, workspaceId.orEmpty(), orderSyncStatus.toSyncStatus(), columns.filter { !it.syncStatus.isDeleted() }.ordered().map { it.toShortInfo() }
    )

    /** A new column at the end of the workspace's board. */
    private fun appendColumn(title: String, color: String, autoSave: Boolean, workspaceId: String): CollabTalviMexColumnLocalDTO {
        var column: CollabTalviMexColumnLocalDTO? = null
        database.runInTransaction {
            val boardId = boardIdOf(workspaceId)
            val last = columnDao.findLastColumnByBoardId(boardId)
            val created = CollabTalviMexColumnLocalDTO(
                UUID.randomUUID().toString(), null, title, color, SortOrder.CUSTOM.name, autoSave, boardId,
                pending(SyncAction.CREATE), OrderSyncStatusDTO(now(), now(), SyncAction.CREATE.code, false)
            )
            if (last != null) columnDao.upsertColumn(last.copy(nextUuid = created.uuid, syncStatus = SyncStatusDTO.markPending(last.syncStatus)))
            columnDao.upsertColumn(created)
            column = created
        }
        return column!!
    }

    /** Puts the contact's item in the column before the item of [nextContactUuid], or last. */
    private fun linkContact(contactUuid: String, columnUuid: String, nextContactUuid: String?) {
        database.runInTransaction {
            val existing = itemDao.findByContactAndColumn(contactUuid, columnUuid)
            if (existing != null && nextContactUuid == null) {
                // Already on the tag: a removed one comes back, where it was
                if (existing.syncStatus.isDeleted()) itemDao.upsertItem(existing.copy(syncStatus = pending(SyncAction.UPDATE, existing.createdAt)))
                return@runInTransaction
            }
            if (existing != null) itemDao.unlinkItem(existing.uuid)
            val next = nextContactUuid?.let { itemDao.findByContactAndColumn(it, columnUuid) }
            val previous = if (next != null) itemDao.findByNextUuid(next.uuid) else itemDao.findLastInColumn(columnUuid)
            val item = CollabTalviMexItemLocalDTO(
                existing?.uuid ?: UUID.randomUUID().toString(), next?.uuid, contactUuid, columnUuid,
                existing?.let { pending(SyncAction.UPDATE, it.createdAt) } ?: pending(SyncAction.CREATE)
            )
            if (previous != null && previous.uuid != item.uuid) {
                itemDao.upsertItem(previous.copy(nextUuid = item.uuid, syncStatus = SyncStatusDTO.markPending(previous.syncStatus)))
            }
            itemDao.upsertItem(item)
        }
    }

    override fun insertTag(tag: Tag): Single<Tag> =
        Single.fromCallable { appendColumn(tag.title, tag.color, false, workspaceOrCurrent(null)).toTag() }

    override fun updateTag(tag: Tag, newTag: Tag): Completable =
        Completable.fromAction { columnDao.updateTitleAndColor(newTag.title, newTag.color, tag.uuid!!) }

    override fun deleteTag(tag: Tag): Completable = columnDao.markRemoved(tag.uuid!!)

    override fun getContactTags(contactUuid: String): Single<List<CollabTag>> =
        columnDao.loadColumnsWithItemsByContactUuid(contactUuid).map { columns -> columns.map { it.columnInfo }.ordered().map { it.toTag() } }

    override fun getAllTags(): Single<List<CollabTag>> = getTagsForWorkspace(null)

    override fun getTagsForWorkspace(workspaceId: String?): Single<List<CollabTag>> =
        Single.defer { columnDao.loadColumnsByBoardId(boardIdOf(workspaceOrCurrent(workspaceId))) }
            .map { columns -> columns.ordered().map { it.toTag() } }

    override fun getAvailableTagsCount(workspaceId: String?): Single<Int> =
        Single.fromCallable { getCountForWorkspace(workspaceOrCurrent(workspaceId)) }

    override fun getTagCounts(workspaceId: String): Observable<List<TagInfo<CollabTag>>> =
        columnDao.observeContactCountsByWorkspaceId(workspaceId).map { counts ->
            val byUuid = counts.associateBy { it.columnInfo.uuid }
            counts.map { it.columnInfo }.ordered().map { TagInfo(it.toTag(), byUuid.getValue(it.uuid).contactCount) }
        }

    override fun hasAnyTags(): Single<Boolean> = getAllTags().map { it.isNotEmpty() }

    /** The contact ends up on exactly the given tags: it leaves the others and joins the new ones. */
    override fun setContactTags(contactUuid: String, tags: List<Tag>): Completable =
        columnDao.loadColumnsWithItemsByContactUuid(contactUuid).flatMapCompletable { columns ->
            val wanted = tags.mapNotNull { it.uuid }.toSet()
            val current = columns.map { it.columnInfo.uuid }.toSet()
            val leave = (current - wanted).toList()
            (if (leave.isEmpty()) Completable.complete() else itemDao.markUnsyncedByContactAndColumns(contactUuid, leave))
                .andThen(addTagsToContact(contactUuid, tags.filter { it.uuid !in current }))
        }

    override fun observeTags(workspaceId: String?): Observable<List<CollabTag>> =
        Observable.defer { columnDao.observeColumnsByBoardId(boardIdOf(workspaceOrCurrent(workspaceId))) }
            .map { columns -> columns.ordered().map { it.toTag() } }

    override fun observeTag(tagUuid: String): Observable<Optional<CollabTag>> =
        columnDao.observeColumnByUuid(tagUuid).map { column -> column.takeIf { !it.syncStatus.isDeleted() }?.toTag().toOptional() }

    override fun observeContactTags(contactUuid: String): Observable<List<CollabTag>> =
        columnDao.observeColumnsWithItemsByContactUuid(contactUuid).map { columns -> columns.map { it.columnInfo }.ordered().map { it.toTag() } }

    override fun saveTag(tag: Tag, autoSave: Boolean): Completable = Completable.defer {
        val uuid = tag.uuid
        if (uuid == null) {
            Completable.fromAction { appendColumn(tag.title, tag.color, autoSave, workspaceOrCurrent(null)) }
        } else {
            Completable.fromAction { columnDao.updateTitleAndColor(tag.title, tag.color, uuid) }
                .andThen(columnDao.setAutoSave(uuid, autoSave))
        }
    }

    override fun addTagToContact(contactUuid: String, tag: Tag): Completable =
        Completable.fromAction { linkContact(contactUuid, tag.uuid!!, null) }

    override fun removeTagFromContact(contactUuid: String, tag: Tag): Completable =
        itemDao.markUnsyncedByContactAndColumn(contactUuid, tag.uuid!!)

    override fun moveTagToContact(contactUuid: String, tag: Tag, nextContactUuid: String): Completable =
        Completable.fromAction { linkContact(contactUuid, tag.uuid!!, nextContactUuid) }

    override fun addTagsToContact(contactUuid: String, tags: List<Tag>): Completable =
        Completable.concat(tags.map { addTagToContact(contactUuid, it) })

    override fun addTagToContacts(contactUuids: List<String>, tag: Tag): Completable =
        Completable.concat(contactUuids.map { addTagToContact(it, tag) })

    override fun saveBoards(items: List<CollabTalviMexInfo>): Completable = Completable.fromAction {
        boardDao.insertBoards(items.map { CollabTalviMexLocalDTO(it.id, it.workspaceId, it.orderSyncStatus.toOrderDto()) })
    }

    override fun removeBoards(uuids: List<String>): Completable = Completable.fromAction {
        uuids.forEach { database.openHelper.writableDatabase.execSQL("DELETE FROM collab_tag_board WHERE id = ?", arrayOf(it.toInt())) }
    }

    override fun getFullBoard(workspaceId: String): Single<CollabTalviMexFullInfo> =
        getBoards2(workspaceId).map { it.first() }

    override fun getBoards2(workspaceId: String): Single<List<CollabTalviMexFullInfo>> =
        boardDao.observeByWorkspaceId(workspaceId).map { boards -> boards.map { it.boardInfo.toFullInfo(it.columns) } }

    override fun saveColumns(items: List<CollabTalviMexColumnInfoFull>, workspaceId: String): Completable = Completable.fromAction {
        database.runInTransaction {
            val boardId = boardIdOf(workspaceId)
            columnDao.insertColumns(items.map {
                CollabTalviMexColumnLocalDTO(it.uuid, it.nextUuid, it.title, it.color, it.sortType, false, boardId,
                    it.syncStatus.toDto(), it.orderSyncStatus.toOrderDto())
            })
            itemDao.upsertItems(items.flatMap { column ->
                column.contacts.map { CollabTalviMexItemLocalDTO(it.uuid, it.nextUuid, it.contactUuid, column.uuid, it.syncStatus.toDto()) }
            })
        }
    }

    override fun getColumns(boardId: Int): Single<List<CollabTalviMexColumn>> =
        columnDao.loadColumnsByBoardId(boardId)
            .flattenAsObservable { it.ordered() }
            .concatMapSingle { getColumn(it.uuid) }
            .toList()

    override fun getColumn(columnUuid: String): Single<CollabTalviMexColumn> =
        columnDao.observeFullColumnByUuid(columnUuid).map { it.toColumn() }

    override fun updateItems(items: List<CollabTalviMexItem>): Completable =
        Completable.fromAction { itemDao.upsertItems(items.map(itemMapper::toLocalDto)) }

    override fun deleteItems(uuids: List<String>): Completable =
        Completable.fromAction { database.runInTransaction { uuids.forEach(itemDao::deleteByUuid) } }

    override fun deleteColumns(uuids: List<String>): Completable =
        Completable.fromAction { uuids.chunked(989).forEach(columnDao::deleteColumnsByUuids) }

    override fun archiveColumns(uuids: List<String>): Completable =
        Completable.concat(uuids.map { columnDao.markRemoved(it) })

    override fun restoreColumns(uuids: List<String>): Completable = Completable.fromAction {
        columnDao.findColumnsByUuids(uuids).forEach {
            columnDao.upsertColumn(it.copy(syncStatus = pending(SyncAction.UPDATE, it.createdAt)))
        }
    }

    override fun sortColumn(columnUuid: String, sortType: SortOrder): Completable = columnDao.setSortType(columnUuid, sortType.name)

    override fun getBoardId(workspaceId: String): Int = boardIdOf(workspaceId)

    override fun clearBoards(workspaceId: String): Completable = Completable.fromAction {
        database.runInTransaction {
            val board = boardDao.getByWorkspaceId(workspaceId) ?: return@runInTransaction
            val db = database.openHelper.writableDatabase
            db.execSQL("DELETE FROM collab_tag_board_item WHERE column_uuid IN (SELECT uuid FROM collab_tag_board_column WHERE board_id = ?)", arrayOf(board.id))
            db.execSQL("DELETE FROM collab_tag_board_column WHERE board_id = ?", arrayOf(board.id))
            db.execSQL("DELETE FROM collab_tag_board WHERE id = ?", arrayOf(board.id))
        }
    }

    override fun getColumnInfos(workspaceId: String): Single<List<CollabTagColumnInfo>> =
        Single.defer { columnDao.loadColumnsByBoardId(boardIdOf(workspaceId)) }.map { columns -> columns.ordered().map { it.toColumnInfo() } }

    override fun saveColumnInfos(items: List<CollabTagColumnInfo>, workspaceId: String): Completable = Completable.fromAction {
        val boardId = boardIdOf(workspaceId)
        columnDao.insertColumns(items.map { it.toLocal(boardId) })
    }

    override fun getItems(workspaceId: String): Single<List<CollabTalviMexItem>> =
        Single.defer { columnDao.loadColumnsWithItemsByBoardId(boardIdOf(workspaceId)) }.map { columns ->
            columns.flatMap { column -> column.columnData.filter { !it.syncStatus.isDeleted() } }.map(itemMapper::toDomain)
        }

    override fun saveItems(items: List<CollabTalviMexItem>): Completable = updateItems(items)

    /** Saves each tag: a new one gets a column, a known one its title and colour. */
    override fun applyTags(tags: List<Tag>): Completable = Completable.fromAction {
        tags.forEach { tag ->
            tag.uuid?.let { columnDao.updateTitleAndColor(tag.title, tag.color, it) }
                ?: appendColumn(tag.title, tag.color, false, workspaceOrCurrent(null))
        }
    }

    override fun getCountForWorkspace(workspaceId: String): Int = columnDao.countActiveColumnsByBoardId(boardIdOf(workspaceId))

    /** Columns changed or removed here and not yet sent, removed ones included. */
    override fun getNotSyncedColumns(workspaceId: String): Single<List<CollabTagColumnInfo>> =
        Single.defer { columnDao.loadPendingSyncColumnsByBoardId(boardIdOf(workspaceId)) }.map { columns -> columns.map { it.toColumnInfo() } }

    override fun sendColumnChanges(uuids: List<String>): Completable = columnDao.markSynced(uuids)

    override fun updateColumns(columns: List<CollabTagColumnInfo>, workspaceId: String): Completable = saveColumnInfos(columns, workspaceId)

    override fun getNotSyncedItems(workspaceId: String): Single<List<CollabTalviMexItem>> =
        Single.defer { columnDao.loadColumnsWithItemsByBoardId(boardIdOf(workspaceId)) }.map { columns ->
            columns.flatMap { column -> column.columnData.filter { !it.syncStatus.isSynced } }.map(itemMapper::toDomain)
        }

    override fun sendItemChanges(uuids: List<String>): Completable = itemDao.markSyncedByUuids(uuids)

    /** Stores the boards' order as the server now holds it. */
    override fun markBoardsUpToDate(boards: List<CollabTalviMexInfo>): Completable =
        saveBoards(boards.map { it.copy(orderSyncStatus = it.orderSyncStatus.copy(synced = true)) })

    override fun isExportEnabled(): Single<Boolean> = Single.fromCallable {
        columnDao.countAutoSaveColumnsByBoardId(boardIdOf(workspacePreferences.getCurrentActiveWorkspaceId())) > 0
    }
}
