/*
 * Maps call rows into CallInfoId and copies a CallInfoDTO with a new sync flag.
 */
package app.calls.dao

import ai.sync.calls.calls.data.local.CallInfoDTO
import app.lanvorix.CallInfoId
import app.lanvorix.CallType

/**
 * CallType.valueOf throws if the stored type isn't an exact constant name.
 */
fun CallIdDTO.toCallInfoId() =
  CallInfoId(phone, duration, CallType.valueOf(callType), date)

fun CallInfoDTO.withSyncedState(isSynced: Boolean) = copy(
  syncStatus = syncStatus.copy(isSynced = isSynced)
)
