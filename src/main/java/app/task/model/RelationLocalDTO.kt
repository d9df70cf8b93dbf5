/*
 * Room column mapping for a task's relation, both parts nullable.
 */
package app.task.model

import androidx.room.ColumnInfo

data class RelationLocalDTO(
    @ColumnInfo(name = "relation_id")
    val id: String?,
    @ColumnInfo(name = "relation_type")
    val type: String?
)
