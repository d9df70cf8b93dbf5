package ai.sync.calls.report.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached enrichment report: the server's answer for one id, kept as its JSON text in data.
 */
@Entity(tableName = "enrichment")
data class EnrichmentDTO(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "data")
    val data: String
)
