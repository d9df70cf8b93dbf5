package app.collab.talvimex2

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardLocalDTO
import javax.inject.Provider
import app.sync5.OrderSyncStatusDTO
import app.util2.currentTimeMillis
import app.workspace2.WorkspacePreferences
import app.workspace2.getCurrentActiveWorkspaceId
import io.reactivex.Single

/**
 * Находит борд тегов для воркспейса и создаёт его при необходимости.
 */
class WorkspaceBoardResolver(
    private val boardDao: CollabTagBoardDao,
    private val workspaceManager: Provider<WorkspacePreferences>
) {

    /**
     * Read fresh on every access, so each use follows whichever workspace is active at that
     * moment.
     */
    private val workspaceId: String
        get() = workspaceManager.get().getCurrentActiveWorkspaceId()

    /**
     * Возвращает id борда для текущего активного воркспейса, создаёт борд при его отсутствии.
     */
    @Synchronized
    fun boardIdOrCreate(): Int {
        // The lookup and the create run under this instance's lock, so concurrent callers on the
        // same resolver get one board rather than two.
        val dto = boardDao.getByWorkspaceId(workspaceId)
        if (dto != null) return dto.id
        return createBoard(workspaceId)
    }

    /**
     * Создаёт борд для конкретного воркспейса и возвращает его id.
     */
    @Synchronized
    fun addBoard(workspaceId: String): Int = createBoard(workspaceId)

    /**
     * RxJava: эмитит boardId текущего активного воркспейса.
     */
    fun boardIdSingle(): Single<Int> =
        Single.fromCallable { workspaceId }
            .flatMap { getBoardId(it) }

    /**
     * RxJava: находит борд для указанного воркспейса (без него — для активного).
     */
    fun getBoardId(workspaceId: String?): Single<Int> =
        Single.fromCallable { findBoardId(workspaceId ?: this.workspaceId) }

    /**
     * Throws IllegalStateException when the workspace has no board; through getBoardId this
     * reaches subscribers as an error.
     */
    @Synchronized
    fun findBoardId(workspaceId: String): Int =
        boardDao.getByWorkspaceId(workspaceId)?.id
            ?: error("No board for workspace: $workspaceId")

    /**
     * The lock is reentrant, so calls from the other synchronized methods do not block here.
     */
    @Synchronized
    private fun createBoard(workspaceId: String): Int {
        // Created and updated share one timestamp; the create code, not synced, marks the board
        // as never synced.
        val now = currentTimeMillis()
        boardDao.insertBoard(
            CollabTagBoardLocalDTO(
                workspaceId = workspaceId,
                orderSyncStatus = OrderSyncStatusDTO(createdAt = now, updatedAt = now, syncStatusCode = 0, isSynced = false),
            )
        )
        // The id is read back by workspace id after the insert, so a missing row here throws.
        return findBoardId(workspaceId)
    }
}
