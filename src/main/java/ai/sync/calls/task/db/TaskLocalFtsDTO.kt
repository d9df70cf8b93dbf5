/*
 * FTS4 table that mirrors task title and note from TaskLocalDTO; uuid is stored but not indexed,
 * so searches match only text.
 */
package ai.sync.calls.task.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

@Entity(tableName = "task_fts")
@Fts4(contentEntity = TaskLocalDTO::class, notIndexed = arrayOf("uuid"))
data class TaskLocalFtsDTO(
    @ColumnInfo(name = "uuid") var uuid: String,
    @ColumnInfo(name = "title") var title: String?,
    @ColumnInfo(name = "note") var note: String?
)
