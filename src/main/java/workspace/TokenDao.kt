/*
 * Room access to the token table: a transactional upsert, a full wipe, and a lookup of a
 * workspace's update_token, which is null when no row matches.
 */
package workspace

import ai.sync.calls.stream.workspace.data.TokenDTO
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.room.dao.GenericDao

@Dao
interface TokenDao: GenericDao<TokenDTO> {

    @Transaction
    override fun insertOrUpdate(obj: TokenDTO): Long {
        return super.insertOrUpdate(obj)
    }

    @Query("DELETE FROM token")
    fun deleteAll()

    @Query("SELECT update_token from token WHERE workspace_id=:workspaceID")
    fun getTokenByWorkspaceId(workspaceID: String) : String?
}
