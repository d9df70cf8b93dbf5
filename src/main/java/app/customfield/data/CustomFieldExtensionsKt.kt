/*
 * Builds a SyncStatus for a custom field from the four fields of its status.
 */
package app.customfield.data

import ai.sync.calls.customfields.data.local.CustomFieldDTO
import app.sync4.SyncStatus

val CustomFieldDTO.syncStatus: SyncStatus
    get() = SyncStatus.create(status.createdAt, status.updatedAt, status.syncStatusCode, status.isSynced)
