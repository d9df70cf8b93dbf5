package ai.sync.calls.stream.sync.repository.storage.talvimex.dto

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.sync5.OrderSyncStatusDTO

/**
 * A tag board of a workspace (null workspace: the personal one). Its columns refer to it by
 * board_id; the order_* columns track changes of the column order.
 */
@Entity(tableName = "collab_tag_board")
data class CollabTagBoardLocalDTO(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int = 0,
    @ColumnInfo(name = "workspace_id") val workspaceId: String?,
    @Embedded(prefix = "order_") val orderSyncStatus: OrderSyncStatusDTO
)
