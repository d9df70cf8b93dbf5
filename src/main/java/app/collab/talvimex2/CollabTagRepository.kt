package app.collab.talvimex2

import app.boards.BoardRepository
import app.talvimex.views.ContactDatabaseView
import app.tags.Tag
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Tag operations together with the generic board repository, typed with the collab tag board
 * classes.
 */
interface CollabTagRepository : TagBoardRepository, CollabTagService, BoardRepository<
        CollabTagBoardInfo,
        CollabTagBoardFullInfo,
        CollabTagBoardColumn,
        CollabTagColumnInfo,
        CollabTagBoardColumnInfoFull,
        CollabTagBoardItem,
        ContactDatabaseView
        > {

    fun applyTags(tags: List<Tag>): Completable

    /** The id of the workspace's tag board, made when the workspace has none. */
    fun getCountForWorkspace(workspaceId: String): Int

    fun getNotSyncedColumns(workspaceId: String): Single<List<CollabTagColumnInfo>>

    fun sendColumnChanges(uuids: List<String>): Completable

    /** The columns' order was sent: marks it synced (TagBoardSyncRepository's member). */
    fun clearColumnsOrderSyncStatus(uuids: List<String>): Completable

    fun updateColumns(columns: List<CollabTagColumnInfo>, workspaceId: String): Completable

    fun getNotSyncedItems(workspaceId: String): Single<List<CollabTagBoardItem>>

    fun sendItemChanges(uuids: List<String>): Completable

    fun markBoardsUpToDate(boards: List<CollabTagBoardInfo>): Completable

    /** Whether the current workspace has an auto-save tag, whose contacts go to the address book. */
    fun isExportEnabled(): Single<Boolean>
}
