/*
 * Room access to the workspace table, whose pending_action column marks rows changed locally.
 * updateName sets it to 'update', observePendingWorkspaces reads the marked rows once, and
 * clearPendingActions resets them to null.
 */
package workspace

import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.room.dao.GenericDao
import app.util2.currentTimeMillis
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface WorkspaceDao: GenericDao<WorkspaceDTO> {

    @Transaction
    override fun insertOrUpdate(obj: WorkspaceDTO): Long {
        return super.insertOrUpdate(obj)
    }

    @Query("SELECT * from workspace where pending_action is not null ")
    fun observePendingWorkspaces() : Single<List<WorkspaceDTO>>

    /**
     * Unlike the Single above, this Observable emits again whenever Room sees the workspace table
     * change.
     */
    @Query("SELECT * from workspace")
    fun observeWorkspaces() : Observable<List<WorkspaceDTO>>

    @Query("UPDATE workspace SET subscription = :subscription WHERE uuid = :uuid")
    fun updateSubscription(uuid: String, subscription: String)

    @Query("DELETE FROM workspace")
    fun deleteAll()

    @Query("DELETE FROM workspace where uuid in (:workspaces)")
    fun deleteByUuids(workspaces: List<String>)

    @Query("UPDATE workspace SET pending_action = null WHERE uuid in (:ids) ")
    fun clearPendingActions(ids: List<String>) : Completable

    /**
     * updatedAt defaults to the time of each call, since Kotlin evaluates default arguments per
     * call.
     */
    @Query("UPDATE workspace SET name = :name, pending_action = 'update', updated_at =:updatedAt WHERE uuid = :uuid")
    fun updateName(uuid: String, name: String, updatedAt: Long = currentTimeMillis()) : Completable

    @Query("SELECT * from workspace WHERE uuid = :workspaceID")
    fun observeByUuid(workspaceID: String): Observable<WorkspaceDTO>
}
