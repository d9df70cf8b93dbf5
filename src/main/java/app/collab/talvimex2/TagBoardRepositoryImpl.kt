/*
 * Keeps a tag board in the local database. Each tag is a column of a board tied to a workspace,
 * and each tagged contact is an item in a column. Columns and items are chained through nextUuid.
 * Adding or moving one therefore also rewrites the link of its neighbour, usually inside
 * database.runInTransaction. Edits made here then mark the column or board order as updated, while
 * the sync-facing methods merge server rows with local ones and clear sync flags in uuid chunks of
 * at most 989. The members placed after the CollabTagRepository note forward to the earlier
 * methods under the names that interface uses.
 */
package app.collab.talvimex2

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardLocalDTO
import app.talvimex.views.CollabTagBoardColumnShortDataDTO
import app.talvimex.views.toShortData as sortItems
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import app.log.ErrorReporter
import app.util2.mapSingleList as mapList
import app.util2.mapObservableList as mapList
import app.util2.currentTimeMillis as nowMillis
import app.contacts.dao.ContactDao as ContactDAO
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.board.BoardDraggingSource as TagBoardListener
import logging.Logger
import app.sync3.uuids
import merging.mergeBoards
import merging.mergeItems
import gardator.restoreLinkedItems as restoreLinked
import app.sync4.SyncAction
import app.sync5.isDeleted
import app.sync5.OrderSyncStatusDTO as OrderSyncInfo
import app.sync5.SyncStatusDTO as SyncInfo
import app.tags.SortOrder as SortType
import app.tags.Tag
import contacts3.TagInfo
import app.common.generateUuid
import app.collab.talvimex2.CollabTagBoardInfo as CollabTagBoard
import app.collab.talvimex2.CollabTagBoardColumnInfoFull as CollabTagColumnWithItems
import app.collab.talvimex2.CollabTagBoardColumn as CollabTagColumn
import app.account2.logException

/**
 * Holds no state of its own beyond the injected DAOs, mappers and helpers, so every result is read
 * from or written to the database through them; most public methods return RxJava types whose work
 * starts only on subscription.
 */
class TagBoardRepositoryImpl(
    private val boardDao: CollabTagBoardDao,
    private val boardColumnDao: CollabTagBoardColumnDao,
    private val boardItemDao: CollabTagBoardItemDao,
    private val boardLocalMapper: CollabTagBoardMapper2,
    private val boardItemMapper: CollabTagBoardItemMapper,
    private val contactDAO: ContactDAO,
    private val database: AppDatabase,
    private val boardColumnLocalMapper: CollabTagBoardMapper,
    private val tagMapper: CollabTagColumnMapper,
    private val boardManager: WorkspaceBoardResolver,
    private val boardListener: TagBoardListener
) : TagBoardRepository, TagBoardSyncRepository, CollabTagRepository {

    /**
     * A null workspaceId is passed straight to boardManager.getBoardId, and the count query runs
     * inside fromCallable once that board id is emitted.
     */
    override fun getActiveCount(workspaceId: String?): Single<Int> =
        boardManager.getBoardId(workspaceId)
            .flatMap { Single.fromCallable { boardColumnDao.countActiveColumnsByBoardId(it) } }

    override fun getBoardCount(workspaceId: String): Int {
        return boardManager.addBoard(workspaceId)
    }

    /**
     * The IllegalStateException thrown for a workspace without a board is raised inside
     * fromCallable, so subscribers receive it as onError instead of it escaping the call.
     */
    override fun updateSyncedBoardColumnsInfo(items: List<CollabTagColumnInfo>, workspaceId: String): Completable =
        Completable.fromCallable { updateSyncedBoardColumns(workspaceId, items) }

    /**
     * Writes synced column rows, but while the board is being dragged and its own order stamp is
     * newer than every synced column's order stamp, the local nextUuid links are kept instead of
     * the synced ones.
     */
    private fun updateSyncedBoardColumns(workspaceId: String, items: List<CollabTagColumnInfo>) {
        val board = boardDao.getByWorkspaceId(workspaceId)
            ?: throw IllegalStateException("No board for workspace: $workspaceId")
        val boardId = board.id
        boardColumnDao.checkColumnTag("BEFORE: TagBoard: updateSyncedBoardColumnsInfo", boardId)
        val columns = items.map { boardColumnLocalMapper.toLocalColumnDto(it, boardId) }
        // The guard is needed because maxOf throws NoSuchElementException on an empty list; with
        // no columns nothing is inserted and only the two checks run.
        if (columns.isNotEmpty()) {
            val hasLocalChanges = boardListener.isBoardDragging()
            // The newest order stamp among the incoming columns; for stamps 100, 400 and 250 it is
            // 400, and the branch below compares the board's order stamp against it.
            val lastColumnOrderUpdate = columns.maxOf { it.orderSyncStatus.updatedAt }
            // The local order is newer than the synced one, so only the column data is taken over
            if (hasLocalChanges && board.orderSyncStatus.updatedAt > lastColumnOrderUpdate) {
                Logger.debug("TagBoard", "TagBoard:: updateSyncedBoardColumnsInfo : UPDATE Without order changing")
                // For example, board order updatedAt 500, newest synced column order 400 and a
                // drag in progress lead here; with a board stamp of 300, or with no drag, the else
                // branch stores the synced order as is.
                val localColumns = getColumnsByUuidMap(columns.map { it.uuid }.distinct())
                val columnsWithLocalOrder = columns.map { column ->
                    val localColumn = localColumns[column.uuid]
                    // A synced column with no local row yet has nothing to take a link from, so
                    // its synced nextUuid is stored.
                    if (localColumn != null) column.copy(nextUuid = localColumn.nextUuid) else column
                }
                boardColumnDao.insertColumns(columnsWithLocalOrder)
            } else {
                boardColumnDao.insertColumns(columns)
            }
        }
        boardColumnDao.checkColumnTag("AFTER: TagBoard: updateSyncedBoardColumnsInfo", boardId)
    }

    /**
     * associateBy keeps the last row when two rows share a uuid.
     */
    private fun getColumnsByUuidMap(columnUuids: List<String>): Map<String, CollabTagBoardColumnLocalDTO> =
        boardColumnDao.findColumnsByUuids(columnUuids).associateBy { it.uuid }

    fun markBoardUpdated(boardId: Int): Completable = boardDao.setOrderUpdated(boardId)

    /**
     * Single.fromCallable cannot emit null, so the possibly missing board id is wrapped in an
     * Optional; a column without a board id completes without marking anything.
     */
    fun markBoardUpdatedByColumnUuid(columnUuid: String): Completable =
        Single.fromCallable { boardColumnDao.getBoardIdByColumnUuid(columnUuid).toOptional() }
            .flatMapCompletable { boardIdOptional ->
                val boardId = boardIdOptional.toNullable()
                if (boardId != null) markBoardUpdated(boardId) else Completable.complete()
            }

    fun markColumnUpdated(columnId: String): Completable = boardColumnDao.markOrderUpdated(columnId)

    fun markColumnsUpdated(columnIds: List<String>): Completable = boardColumnDao.markOrderUpdatedByUuids(columnIds)

    /**
     * defer builds the DAO observable anew for each subscriber; distinctUntilChanged drops a list
     * equal to the one emitted just before it.
     */
    override fun observeTagInfos(workspaceId: String): Observable<List<TagInfo<CollabTag>>> =
        Observable.defer { boardColumnDao.observeContactCountsByWorkspaceId(workspaceId) }
            .map { it.restoreLinked() }
            .mapList(tagMapper::toSyncedColumn)
            .distinctUntilChanged()

    override fun getAutoSaveTags(): Single<List<CollabTag>> =
        boardManager.boardIdSingle()
            .flatMap { boardId ->
                Logger.debug("ExportContactsToPhoneBookUseCase", "boardManager.getBoardId(): $boardId")
                // The map only logs the loaded columns and passes them on unchanged.
                boardColumnDao.loadAutoSaveColumnsByBoardId(boardId)
                    .map {
                        Logger.debug("ExportContactsToPhoneBookUseCase", "boardColumnDao.getAutoSaveTagTypes: $it")
                        it
                    }
            }
            .mapList(tagMapper::fromLocalDto)

    /**
     * restoreLinked runs on each emitted list before mapping, and equal consecutive results are
     * suppressed.
     */
    override fun observeTags(workspaceId: String?): Observable<List<CollabTag>> =
        boardManager.getBoardId(workspaceId)
            .flatMapObservable { boardColumnDao.observeColumnsByBoardId(it) }
            .map { it.restoreLinked() }
            .mapList(tagMapper::fromLocalDto)
            .distinctUntilChanged()

    /**
     * The column is created or updated first, then read back by uuid, and only then is its board
     * marked updated and the tag emitted.
     */
    override fun saveTag(tag: Tag): Single<Tag> =
        Single.fromCallable { createOrFindTagColumn(tag) }
            .flatMap { getTagByUuid(it) }
            .flatMap(::resolveCollabTag)

    private fun resolveCollabTag(tagOptional: Optional<CollabTag>): Single<Tag> {
        // If the column read back is missing, !! throws here and the Single reports that as
        // onError.
        val collabTag = tagOptional.toNullable()!!
        return markBoardUpdatedByColumnUuid(collabTag.uuid).toSingle { collabTag }
    }

    private fun createOrFindTagColumn(tag: Tag): String {
        // runInTransaction takes a Runnable that cannot return a value, so the uuid is written to
        // this lateinit variable inside it and read once it has finished.
        lateinit var columnUuid: String
        database.runInTransaction(Runnable {
            var uuid = tag.uuid
            // A tag without a uuid is new and gets a fresh column at the end of the board; a tag
            // with a uuid only has its title and color rewritten, keeping its position.
            if (uuid == null) {
                uuid = createColumn(tag.title, color = tag.color).uuid
            } else {
                boardColumnDao.updateTitleAndColor(tag.title, tag.color, uuid)
            }
            columnUuid = uuid
        })
        return columnUuid
    }

    /**
     * Appends a column to a board's chain and returns it; with no boardId given,
     * boardManager.boardIdOrCreate supplies one.
     */
    private fun createColumn(columnName: String, boardId: Int? = null, color: String? = null): CollabTagBoardColumnLocalDTO {
        val now = nowMillis()
        val columnBoardId = boardId ?: boardManager.boardIdOrCreate()
        val lastColumn = boardColumnDao.findLastColumnByBoardId(columnBoardId)
        val uuid = generateUuid()
        // Color is chosen in order: the given color, then the color of the current last column,
        // then the literal fallback.
        val columnColor = color ?: lastColumn?.color ?: "#6c04e4"
        val syncAction = SyncAction.CREATE
        // The column starts with a null nextUuid because it becomes the new tail; both its sync
        // status and its order sync status are stamped with now and the CREATE code.
        val column = CollabTagBoardColumnLocalDTO(
            uuid,
            null,
            columnName,
            columnColor,
            boardId = columnBoardId,
            syncStatus = SyncInfo(now, now, syncAction.code, false),
            orderSyncStatus = OrderSyncInfo(now, now, syncAction.code, false)
        )
        // The new column is appended after the current last column
        if (lastColumn != null) {
            // Example: with A→B→null, adding C sets B.next to C and C stays the tail, giving
            // A→B→C; the old tail's sync status goes through markUpdatedIfNeeded with the same
            // now.
            boardColumnDao.upsertColumn(
                lastColumn.copy(nextUuid = column.uuid, syncStatus = lastColumn.syncStatus.markUpdatedIfNeeded(now))
            )
        }
        boardColumnDao.upsertColumn(column)
        return column
    }

    /**
     * Any failure is sent to ErrorReporter and then swallowed by onErrorComplete, so subscribers
     * always see completion even when nothing was saved.
     */
    override fun saveSyncedColumnsWithItems(
        items: List<CollabTagColumnWithItems>,
        workspaceId: String
    ): Completable =
        Completable.fromCallable { saveColumnInfosLocal(items, workspaceId) }
            .doOnError(::logSyncError)
            .onErrorComplete()

    private fun saveColumnInfosLocal(columnInfos: List<CollabTagColumnWithItems>, workspaceId: String) {
        val boardId = boardManager.findBoardId(workspaceId)
        val columns = columnInfos.map { boardColumnLocalMapper.toLocalColumnDto(it, boardId) }
        // reduceRightOrNull joins the per-column item lists in column order, so [[a,b],[c]]
        // becomes [a,b,c]; with no columns it yields null, which becomes an empty list.
        val items = columnInfos.map { boardColumnLocalMapper.toLocalItemDtos(it) }
            .reduceRightOrNull { columnItems, acc -> columnItems + acc } ?: emptyList()
        // Columns are written before the items that refer to them; the two writes are not wrapped
        // in a transaction here.
        boardColumnDao.insertColumns(columns)
        boardItemDao.upsertItems(items)
    }

    private fun logSyncError(error: Throwable) {
        ErrorReporter.report(error)
    }

    override fun deleteColumns(uuids: List<String>): Completable =
        Completable.fromCallable { deleteColumnsLocal(uuids) }

    /**
     * All chunks are deleted in one transaction, so they commit together; 2000 uuids are split
     * into chunks of 989, 989 and 22.
     */
    private fun deleteColumnsLocal(columnUuids: List<String>) {
        database.runInTransaction(Runnable {
            for (chunk in columnUuids.chunked(989)) {
                boardColumnDao.deleteColumnsByUuids(chunk)
            }
        })
    }

    /**
     * The sort type is stored by its enum name.
     */
    override fun setSortType(columnUuid: String, sortType: SortType): Completable =
        boardColumnDao.setSortType(columnUuid, sortType.name)

    /**
     * Maps whatever loadPendingSyncColumnsByBoardId returns for the workspace's board into
     * CollabTagColumnInfo objects.
     */
    override fun getSyncedColumns(workspaceId: String): Single<List<CollabTagColumnInfo>> =
        boardManager.getBoardId(workspaceId)
            .flatMap { boardId -> boardColumnDao.loadPendingSyncColumnsByBoardId(boardId) }
            .mapList(boardColumnLocalMapper::fromLocalColumnDto)

    override fun getBoardItems(workspaceId: String): Single<List<CollabTagBoardItem>> =
        boardManager.getBoardId(workspaceId)
            .flatMap { boardId -> boardColumnDao.loadColumnsWithItemsByBoardId(boardId) }
            .map(::mapColumnItems)

    /**
     * Flattens the items of all columns in order, drops items whose sync status is deleted, and
     * keeps only the first item for each uuid, so an item listed under two columns is returned
     * once.
     */
    private fun mapColumnItems(columns: List<CollabTagBoardColumnShortDataDTO>): List<CollabTagBoardItem> {
        return columns
            .map { column ->
                column.columnData
                    .filter { !it.syncStatus.isDeleted() }
                    .map { boardItemMapper.toDomain(it) }
            }
            .reduceRightOrNull { columnItems, acc -> columnItems + acc }
            .orEmpty()
            .distinctBy { it.uuid }
    }

    /**
     * The uuid-to-Int conversion runs as soon as syncBoards is called, before subscription, so a
     * non-numeric uuid throws NumberFormatException to the caller directly.
     */
    override fun syncBoards(items: List<CollabTagBoard>): Completable =
        items.uuids()
            .map { it.toInt() }
            .let(::getBoardsByIds)
            .flatMapCompletable { boards ->
                syncBoardsNow(items, boards)
            }

    /**
     * Loads all boards and keeps those whose id is in the list; ids with no board simply produce
     * no entry.
     */
    private fun getBoardsByIds(ids: List<Int>): Single<List<CollabTagBoardLocalDTO>> =
        boardDao.observeAll()
            .map { boards -> boards.filter { board -> board.id in ids } }

    /**
     * mergeBoards combines the incoming boards, already mapped to local rows, with the stored
     * ones, and its result is inserted.
     */
    private fun syncBoardsNow(items: List<CollabTagBoard>, boards: List<CollabTagBoardLocalDTO>): Completable =
        Completable.fromCallable {
            val localBoards = items.map { boardLocalMapper.toLocalDto(it) }
            boardDao.insertBoards(mergeBoards(localBoards, boards))
        }

    /**
     * Each chunk of at most 989 uuids is its own DAO call, and the Completable finishes when all
     * chunks have; an empty list completes at once.
     */
    override fun clearColumnsOrderSyncStatus(uuids: List<String>): Completable =
        Observable.fromIterable(uuids.chunked(989))
            .flatMapCompletable { boardColumnDao.markOrderSynced(it) }

    override fun resetBoardSyncStatus(workspaceId: String): Completable =
        boardDao.markOrderSyncedByWorkspaceId(workspaceId)

    /**
     * Same chunking as clearColumnsOrderSyncStatus, applied to items through markSyncedByUuids.
     */
    override fun clearItemsSyncStatus(uuids: List<String>): Completable =
        Observable.fromIterable(uuids.chunked(989))
            .flatMapCompletable { boardItemDao.markSyncedByUuids(it) }

    /**
     * The full column passes through sortItems before it is mapped to the domain column.
     */
    override fun getColumn(columnUuid: String): Single<CollabTagColumn> =
        boardColumnDao.observeFullColumnByUuid(columnUuid)
            .map { it.sortItems() }
            .map { boardColumnLocalMapper.fromColumnDto(it) }

    /**
     * The stored rows for the incoming uuids are fetched first so that mergeItems can compare the
     * incoming items against them.
     */
    override fun syncItems(items: List<CollabTagBoardItem>): Completable =
        fetchBoardItemsChunk(items.uuids())
            .flatMapCompletable { currentItems -> syncBoardItems(items, currentItems) }

    /**
     * Per-chunk results are concatenated; reduce yields no value when there are no chunks, so
     * toSingle turns zero uuids into an empty list.
     */
    private fun fetchBoardItemsChunk(uuids: List<String>): Single<List<CollabTagBoardItemLocalDTO>> =
        Observable.fromIterable(uuids.chunked(989))
            .flatMapSingle { boardItemDao.findByUuids(it) }
            .reduce { l, r -> l + r }
            .toSingle(emptyList())

    private fun syncBoardItems(
        items: List<CollabTagBoardItem>,
        currentItems: List<CollabTagBoardItemLocalDTO>
    ): Completable =
        Completable.fromCallable {
            // The transactional attempt writes all merged items or none.
            try {
                saveItemsInTransaction(items, currentItems)
            } catch (e: Exception) {
                // The one-by-one fallback runs without a transaction, so rows written before a
                // failing one stay written and that failure reaches the subscriber.
                logException(e)
                // Falls back to saving the items one by one
                saveItemsOneByOne(items, currentItems)
            }
        }

    private fun saveItemsInTransaction(items: List<CollabTagBoardItem>, currentItems: List<CollabTagBoardItemLocalDTO>) {
        database.runInTransaction(Runnable {
            val localItems = items.map { boardItemMapper.toLocalDto(it) }
            boardItemDao.upsertItems(mergeItems(localItems, currentItems))
        })
    }

    private fun saveItemsOneByOne(items: List<CollabTagBoardItem>, currentItems: List<CollabTagBoardItemLocalDTO>) {
        val localItems = items.map { boardItemMapper.toLocalDto(it) }
        // Produces the same merged rows as the transactional path, upserted one call at a time.
        for (item in mergeItems(localItems, currentItems)) {
            boardItemDao.upsertItem(item)
        }
    }

    /**
     * defer reads the tag uuid at subscription; an empty contact list or a tag without a uuid
     * completes without writing anything.
     */
    override fun removeTagFromContacts(contactUuids: List<String>, tag: Tag): Completable =
        Completable.defer {
            val tagUuid = tag.uuid
            if (contactUuids.isNotEmpty() && tagUuid != null) {
                // Contacts are processed in chunks of at most 989, and only after every chunk
                // completes is the column marked updated through andThen.
                Observable.fromIterable(contactUuids.chunked(989))
                    .flatMapCompletable { boardItemDao.markUnsyncedByContactsAndColumn(it, tagUuid) }
                    .andThen(markColumnUpdated(tagUuid))
            } else {
                Completable.complete()
            }
        }

    /**
     * A missing column becomes an empty Optional, because the Single cannot emit null.
     */
    fun getTagByUuid(tagUuid: String): Single<Optional<CollabTag>> {
        return Single.fromCallable {
            val column = boardColumnDao.findColumnByUuid(tagUuid)
            (if (column != null) tagMapper.fromLocalDto(column) else null).toOptional()
        }
    }

    override fun insertContactIntoTag(contactUuid: String, tag: Tag, nextContactUuid: String): Completable =
        Single.fromCallable { linkContactToColumn(contactUuid, tag, nextContactUuid) }
            .flatMapCompletable { columnUuid ->
                markBoardUpdatedByColumnUuid(columnUuid)
            }

    /**
     * Three cases: the contact is already in the column (the row is kept and revived if deleted),
     * the tag is new (a column is created and the contact appended), or the column exists (the
     * contact is inserted before nextContactUuid).
     */
    private fun linkContactToColumn(contactUuid: String, tag: Tag, nextContactUuid: String): String {
        lateinit var columnUuid: String
        database.runInTransaction(Runnable {
            var uuid = tag.uuid
            val item = if (uuid != null) boardItemDao.findByContactAndColumn(contactUuid, uuid) else null
            if (item != null) {
                // A deleted item is revived in place with markPending rather than written as a new
                // row, so it keeps its position in the chain.
                if (item.syncStatus.isDeleted()) {
                    boardItemDao.upsertItem(item.copy(syncStatus = SyncInfo.markPending(item.syncStatus)))
                }
                columnUuid = item.columnUuid
                // Leaves only the Runnable; the transaction still commits the revival, and
                // columnUuid has already been set.
                return@Runnable
            }
            if (uuid == null) {
                uuid = createColumn(tag.title, color = tag.color).uuid
                appendItem(contactUuid, uuid)
            } else {
                insertItemBefore(contactUuid, uuid, nextContactUuid)
            }
            columnUuid = uuid
        })
        return columnUuid
    }

    /**
     * Example: with A→B→C, inserting X before C creates X.next = C, finds B by its nextUuid and
     * sets B.next = X, giving A→B→X→C; when C is the head there is no previous item and X becomes
     * the new head.
     */
    private fun insertItemBefore(contactUuid: String, columnUuid: String, nextContactUuid: String) {
        val now = nowMillis()
        val nextItem = boardItemDao.findByContactAndColumn(nextContactUuid, columnUuid)
        // When nextContactUuid has no item in this column, the contact is appended at the end
        // instead.
        if (nextItem == null) {
            appendItem(contactUuid, columnUuid)
            return
        }
        val item = CollabTagBoardItemLocalDTO(generateUuid(), nextItem.uuid, contactUuid, columnUuid, SyncInfo.create(now))
        // The previous item is looked up before X is stored, because once stored X also has
        // nextUuid equal to nextItem.uuid and could be returned by this lookup.
        val previousItem = boardItemDao.findByNextUuid(nextItem.uuid)
        boardItemDao.upsertItem(item)
        if (previousItem != null) {
            boardItemDao.upsertItem(
                previousItem.copy(nextUuid = item.uuid, syncStatus = previousItem.syncStatus.markUpdatedIfNeeded(now))
            )
        }
    }

    private fun appendItem(contactUuid: String, columnUuid: String) {
        val now = nowMillis()
        // The tail is read before the new item is stored, since the new item also has a null
        // nextUuid and would otherwise compete as the tail.
        val lastItem = boardItemDao.findLastInColumn(columnUuid)
        val item = CollabTagBoardItemLocalDTO(generateUuid(), null, contactUuid, columnUuid, SyncInfo.create(now))
        if (lastItem != null) {
            boardItemDao.upsertItem(lastItem.copy(nextUuid = item.uuid, syncStatus = lastItem.syncStatus.markUpdatedIfNeeded(now)))
        }
        boardItemDao.upsertItem(item)
    }

    override fun addTagToContact(contactUuid: String, tag: Tag): Completable =
        Single.fromCallable {
            lateinit var columnUuid: String
            // The lateinit variable carries the resolved column uuid out of the Runnable; the
            // board is marked updated only after the transaction has finished.
            database.runInTransaction(Runnable {
                columnUuid = resolveContactColumnUuid(contactUuid, tag)
            })
            columnUuid
        }
            .flatMapCompletable { columnUuid ->
                markBoardUpdatedByColumnUuid(columnUuid)
            }

    /**
     * Same first two cases as linkContactToColumn, but the contact is always appended at the end;
     * it opens no transaction itself, so its callers wrap it in one.
     */
    private fun resolveContactColumnUuid(contactUuid: String, tag: Tag): String {
        var uuid = tag.uuid
        val item = if (uuid != null) boardItemDao.findByContactAndColumn(contactUuid, uuid) else null
        if (item != null) {
            if (item.syncStatus.isDeleted()) {
                boardItemDao.upsertItem(item.copy(syncStatus = SyncInfo.markPending(item.syncStatus)))
            }
            return item.columnUuid
        }
        if (uuid == null) {
            uuid = createColumn(tag.title, color = tag.color).uuid
        }
        appendItem(contactUuid, uuid)
        return uuid
    }

    override fun updateTagsOrder(tags: List<Tag>): Completable =
        Completable.defer {
            // An empty list completes without touching the database or marking any board.
            if (tags.isEmpty()) {
                Completable.complete()
            } else {
                Single.fromCallable { linkTagColumns(tags) }
                    .flatMapCompletable { boardIdOptional ->
                        val boardId = boardIdOptional.toNullable()
                        if (boardId != null) markBoardUpdated(boardId) else Completable.complete()
                    }
            }
        }

    // Links the columns of the tags in the given order; returns the board id when all belong to one board
    private fun linkTagColumns(tags: List<Tag>): Optional<Int> {
        // Tags without a uuid cannot match a column, and repeated uuids are looked up only once.
        val tagUuids = tags.mapNotNull { it.uuid }.distinct()
        if (tagUuids.isEmpty()) {
            return None
        }
        var boardId: Int? = null
        database.runInTransaction(Runnable {
            val columns = boardColumnDao.findColumnsByUuids(tagUuids)
            val boardIds = columns.map { it.boardId }.distinct()
            // Both zero boards (no column found) and several boards end here: nothing is relinked,
            // boardId stays null and no board is marked updated.
            if (boardIds.size != 1) {
                Logger.error("Tags from different boards: $boardIds")
                return@Runnable
            }
            boardId = boardIds.single()
            // Each column points to the column of the following tag and the last one to null, so
            // tags [T1,T2,T3] give T1→T2, T2→T3, T3→null; columns of the board not in the list are
            // not rewritten.
            val linkedColumns = tags.mapIndexedNotNull { index, tag ->
                val column = columns.firstOrNull { it.uuid == tag.uuid }
                if (column != null) {
                    val nextTag = tags.getOrNull(index + 1)
                    val nextColumn = columns.firstOrNull { it.uuid == nextTag?.uuid }
                    column.copy(nextUuid = nextColumn?.uuid)
                } else {
                    null
                }
            }
            if (linkedColumns.isNotEmpty()) {
                boardColumnDao.updateAll(linkedColumns)
            }
        })
        return boardId.toOptional()
    }

    override fun removeTagsFromContact(contactUuid: String, tags: List<Tag>): Completable =
        Completable.defer {
            // Tags without a uuid are ignored and repeated ones are counted once; if none remain,
            // nothing is written.
            val tagUuids = tags.mapNotNull { it.uuid }.distinct()
            if (tagUuids.isEmpty()) {
                Completable.complete()
            } else {
                // After all chunks are marked, markColumnsUpdated is called once with the full,
                // unchunked uuid list.
                Observable.fromIterable(tagUuids.chunked(989))
                    .flatMapCompletable { boardItemDao.markUnsyncedByContactAndColumns(contactUuid, it) }
                    .andThen(markColumnsUpdated(tagUuids))
            }
        }

    /**
     * An error is replaced by a single None, after which the stream completes.
     */
    override fun observeTag(tagUuid: String): Observable<Optional<CollabTag>> =
        boardColumnDao.observeColumnByUuid(tagUuid)
            .map { tagMapper.fromLocalDto(it) }
            .map { it.toOptional() }
            .onErrorReturn { None }

    override fun deleteItems(uuids: List<String>): Completable =
        Completable.fromAction {
            // Every uuid is unlinked inside one transaction, so the unlinks commit together.
            database.runInTransaction(Runnable {
                for (uuid in uuids) {
                    boardItemDao.unlinkItem(uuid)
                }
            })
        }

    /**
     * True when countAutoSaveColumnsByBoardId returns more than zero for the resolved board; the
     * result is logged before it is emitted.
     */
    override fun hasAutoSaveTag(): Single<Boolean> = boardManager.boardIdSingle()
        .flatMap(::hasAutoSaveTagType)
        .doOnSuccess(::logAutoSaveCheck)

    private fun hasAutoSaveTagType(boardId: Int): Single<Boolean> =
        Single.fromCallable { boardColumnDao.countAutoSaveColumnsByBoardId(boardId) > 0 }

    private fun logAutoSaveCheck(it: Boolean) {
        Logger.debug("ExportContactsToPhoneBookUseCase", "hasAutoSaveTagType: $it")
    }

    override fun addTagsToContact(contactUuid: String, tags: List<Tag>): Completable =
        Single.fromCallable {
            addTagsForContact(
                tags = tags,
                contactUuid = contactUuid
            )
        }
            .flatMapCompletable(::addTagsToContacts)

    /**
     * All tags are resolved in a single transaction; distinct drops repeats, such as the same tag
     * being passed twice.
     */
    private fun addTagsForContact(tags: List<Tag>, contactUuid: String): List<String> {
        val columnUuids = ArrayList<String>()
        database.runInTransaction(Runnable {
            for (tag in tags) {
                columnUuids.add(resolveContactColumnUuid(contactUuid, tag))
            }
        })
        return columnUuids.distinct()
    }

    /**
     * With no columns this completes at once; otherwise all columns are marked updated, and only
     * the board of the first column is marked, through markBoardUpdatedByColumnUuid.
     */
    private fun addTagsToContacts(columnUuids: List<String>): Completable {
        val columnUuid = columnUuids.firstOrNull() ?: return Completable.complete()
        return markColumnsUpdated(columnUuids).andThen(markBoardUpdatedByColumnUuid(columnUuid))
    }

    override fun setAutoSave(tag: Tag, autoSave: Boolean): Completable =
        Completable.defer { setTagAutoSave(tag, autoSave) }

    private fun setTagAutoSave(tag: Tag, autoSave: Boolean): Completable {
        // A tag without a uuid has no column, so this completes without calling the DAO; defer
        // keeps the check until subscription.
        val tagUuid = tag.uuid ?: return Completable.complete()
        return boardColumnDao.setAutoSave(tagUuid, autoSave)
    }

    override fun updateTag(tag: Tag, newTag: Tag): Completable =
        Completable.defer { updateTagTitleAndColor(tag, newTag) }

    /**
     * The row is found by the old tag's uuid, while the title and color come from newTag.
     */
    private fun updateTagTitleAndColor(tag: Tag, newTag: Tag): Completable {
        val tagUuid = tag.uuid ?: return Completable.complete()
        return Completable.fromAction {
            boardColumnDao.updateTitleAndColor(newTag.title, newTag.color, tagUuid)
        }
    }

    /**
     * The board id for the workspace is resolved first, then that board is loaded and mapped to
     * its full info.
     */
    override fun getBoardFullInfo(workspaceId: String): Single<CollabTagBoardFullInfo> =
        boardManager.getBoardId(workspaceId)
            .flatMap { boardDao.observeById(it).map(boardLocalMapper::toFullInfo) }

    override fun clearColumnsSyncStatus(uuids: List<String>): Completable =
        Observable.fromIterable(uuids.chunked(989))
            .flatMapCompletable { boardColumnDao.markSynced(it) }

    override fun removeTag(tag: Tag): Completable = Completable.defer { removeTagColumn(tag) }

    private fun removeTagColumn(tag: Tag): Completable {
        val tagUuid = tag.uuid ?: return Completable.complete()
        return boardColumnDao.markRemoved(tagUuid)
    }

    override fun getBoardsFullInfo(workspaceId: String): Single<List<CollabTagBoardFullInfo>> =
        boardDao.observeByWorkspaceId(workspaceId).mapList(boardLocalMapper::toFullInfo)

    /**
     * distinctUntilChanged compares the DAO rows before mapping, so a change in the rows that
     * leaves the mapped tags equal is still emitted.
     */
    override fun observeContactTags(contactUuid: String): Observable<List<CollabTag>> =
        boardColumnDao.observeColumnsWithItemsByContactUuid(contactUuid)
            .distinctUntilChanged()
            .mapList(tagMapper::fromTagItem)

    override fun getContactTags(contactUuid: String): Single<List<CollabTag>> =
        boardColumnDao.loadColumnsWithItemsByContactUuid(contactUuid).mapList(tagMapper::fromTagItem)

    /**
     * Columns are loaded, then each full column is fetched one after another; concatMapSingle
     * keeps the loaded order, and the results are collected into a list before being sorted and
     * mapped.
     */
    override fun getColumns(boardId: Int): Single<List<CollabTagColumn>> =
        boardColumnDao.loadColumnsByBoardId(boardId)
            .flattenAsObservable { it }.concatMapSingle { boardColumnDao.observeFullColumnByUuid(it.uuid) }.toList()
            .mapList { it.sortItems() }
            .mapList { boardColumnLocalMapper.fromColumnDto(it) }

    /**
     * Unlike syncItems, the items are upserted as they are, with no merge against stored rows and
     * no transaction.
     */
    override fun saveItems(items: List<CollabTagBoardItem>): Completable =
        Completable.fromCallable {
            val localItems = items.map { boardItemMapper.toLocalDto(it) }
            for (item in localItems) {
                boardItemDao.upsertItem(item)
            }
        }

    override fun removeTagFromContact(contactUuid: String, tag: Tag): Completable =
        Completable.defer {
            // A tag without a uuid completes without writing; otherwise the item is marked and
            // then the column is marked updated.
            val tagUuid = tag.uuid
            if (tagUuid == null) {
                Completable.complete()
            } else {
                boardItemDao.markUnsyncedByContactAndColumn(contactUuid, tagUuid)
                    .andThen(markColumnUpdated(tagUuid))
            }
        }

    override fun getTags(workspaceId: String?): Single<List<CollabTag>> =
        boardManager.getBoardId(workspaceId)
            .flatMap { boardColumnDao.loadColumnsByBoardId(it) }
            .mapList(tagMapper::fromLocalDto)

    // CollabTagRepository: the names its callers use for the members above
    override fun insertTag(tag: Tag): Single<Tag> = saveTag(tag)
    override fun deleteTag(tag: Tag): Completable = removeTag(tag)
    override fun getAllTags(): Single<List<CollabTag>> = getTags(null)
    override fun getTagsForWorkspace(workspaceId: String?): Single<List<CollabTag>> = getTags(workspaceId)
    override fun getAvailableTagsCount(workspaceId: String?): Single<Int> = getActiveCount(workspaceId)
    override fun getTagCounts(workspaceId: String): Observable<List<TagInfo<CollabTag>>> = observeTagInfos(workspaceId)
    /**
     * Checks only the tags that getTags returns for a null workspaceId.
     */
    override fun hasAnyTags(): Single<Boolean> = getTags(null).map { it.isNotEmpty() }
    /**
     * saveTag emits the tag read back from the database, which has a uuid, so setAutoSave does not
     * skip it.
     */
    override fun saveTag(tag: Tag, autoSave: Boolean): Completable = saveTag(tag).flatMapCompletable { setAutoSave(it, autoSave) }
    override fun moveTagToContact(contactUuid: String, tag: Tag, nextContactUuid: String): Completable =
        insertContactIntoTag(contactUuid, tag, nextContactUuid)
    /**
     * A new tag is saved once before adding contacts, since passing the unsaved tag to each
     * addTagToContact call would create one column per contact; the contacts are then added one
     * after another with concat.
     */
    override fun addTagToContacts(contactUuids: List<String>, tag: Tag): Completable =
        if (tag.uuid == null && contactUuids.isNotEmpty()) {
            saveTag(tag).flatMapCompletable { saved -> Completable.concat(contactUuids.map { addTagToContact(it, saved) }) }
        } else {
            Completable.concat(contactUuids.map { addTagToContact(it, tag) })
        }

    /** The contact ends up on exactly the given tags: it leaves the others and joins the new ones. */
    override fun setContactTags(contactUuid: String, tags: List<Tag>): Completable =
        getContactTags(contactUuid).flatMapCompletable { current ->
            removeTagsFromContact(contactUuid, current.filter { tag -> tags.none { it.uuid == tag.uuid } })
                .andThen(addTagsToContact(contactUuid, tags))
        }

    override fun saveBoards(items: List<CollabTagBoard>): Completable = syncBoards(items)
    /**
     * Deletes board rows by integer id with raw SQL, one statement per uuid; the conversion runs
     * inside fromAction, so a non-numeric uuid ends as onError.
     */
    override fun removeBoards(uuids: List<String>): Completable =
        Completable.fromAction { uuids.forEach { database.openHelper.writableDatabase.execSQL("DELETE FROM collab_tag_board WHERE id = ?", arrayOf(it.toInt())) } }
    override fun getFullBoard(workspaceId: String): Single<CollabTagBoardFullInfo> = getBoardFullInfo(workspaceId)
    override fun getBoards2(workspaceId: String): Single<List<CollabTagBoardFullInfo>> = getBoardsFullInfo(workspaceId)
    override fun saveColumns(items: List<CollabTagColumnWithItems>, workspaceId: String): Completable =
        saveSyncedColumnsWithItems(items, workspaceId)
    override fun updateItems(items: List<CollabTagBoardItem>): Completable = syncItems(items)
    /**
     * Each column is marked removed in turn; concat starts the next only when the previous has
     * completed.
     */
    override fun archiveColumns(uuids: List<String>): Completable = Completable.concat(uuids.map { boardColumnDao.markRemoved(it) })
    /**
     * Columns found by uuid get markPending on their sync status and are written back; uuids with
     * no row are skipped.
     */
    override fun restoreColumns(uuids: List<String>): Completable = Completable.fromAction {
        boardColumnDao.findColumnsByUuids(uuids).forEach { boardColumnDao.upsertColumn(it.copy(syncStatus = SyncInfo.markPending(it.syncStatus))) }
    }
    override fun sortColumn(columnUuid: String, sortType: SortType): Completable = setSortType(columnUuid, sortType)
    override fun getBoardId(workspaceId: String): Int = boardManager.findBoardId(workspaceId)
    override fun clearBoards(workspaceId: String): Completable = resetBoardSyncStatus(workspaceId)
    override fun getColumnInfos(workspaceId: String): Single<List<CollabTagColumnInfo>> = getSyncedColumns(workspaceId)
    override fun saveColumnInfos(items: List<CollabTagColumnInfo>, workspaceId: String): Completable =
        updateSyncedBoardColumnsInfo(items, workspaceId)
    override fun getItems(workspaceId: String): Single<List<CollabTagBoardItem>> = getBoardItems(workspaceId)

    override fun applyTags(tags: List<Tag>): Completable = updateTagsOrder(tags)
    /**
     * Uses the id of the workspace's board when one exists; otherwise it returns getBoardCount for
     * that workspace.
     */
    override fun getCountForWorkspace(workspaceId: String): Int = boardDao.getByWorkspaceId(workspaceId)?.id ?: getBoardCount(workspaceId)
    override fun getNotSyncedColumns(workspaceId: String): Single<List<CollabTagColumnInfo>> = getSyncedColumns(workspaceId)
    override fun sendColumnChanges(uuids: List<String>): Completable = clearColumnsSyncStatus(uuids)
    override fun updateColumns(columns: List<CollabTagColumnInfo>, workspaceId: String): Completable =
        updateSyncedBoardColumnsInfo(columns, workspaceId)
    /** The items changed here and not yet sent, removed ones included. */
    override fun getNotSyncedItems(workspaceId: String): Single<List<CollabTagBoardItem>> =
        boardManager.getBoardId(workspaceId)
            .flatMap { boardId -> boardColumnDao.loadColumnsWithItemsByBoardId(boardId) }
            .map { columns -> columns.flatMap { it.columnData }.filter { !it.syncStatus.isSynced }.map(boardItemMapper::toDomain) }
    override fun sendItemChanges(uuids: List<String>): Completable = clearItemsSyncStatus(uuids)
    override fun markBoardsUpToDate(boards: List<CollabTagBoard>): Completable = syncBoards(boards)
    override fun isExportEnabled(): Single<Boolean> = hasAutoSaveTag()
}
