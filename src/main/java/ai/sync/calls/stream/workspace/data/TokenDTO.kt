package ai.sync.calls.stream.workspace.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last stream update token received for a workspace.
 */
@Entity(tableName = "token")
class TokenDTO(workspaceID: String, workspaceToken: String?) {
    @PrimaryKey
    @ColumnInfo(name = "workspace_id")
    val workspaceId: String = workspaceID

    @ColumnInfo(name = "update_token")
    val updateToken: String? = workspaceToken
}
