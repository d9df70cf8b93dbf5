/*
 * Room projection of one call row: normalized phone, duration, type name and date.
 */
package app.calls.dao

import androidx.room.ColumnInfo

data class CallIdDTO(
  @ColumnInfo(name = "normalized_phone") val phone: String,
  @ColumnInfo(name = "duration") val duration: Int,
  @ColumnInfo(name = "type") val callType: String,
  @ColumnInfo(name = "call_date") val date: Long
)
