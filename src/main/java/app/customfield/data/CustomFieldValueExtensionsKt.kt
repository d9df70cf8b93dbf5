/*
 * Builds a SyncStatus from the value DTO's nested timestamps, status code and synced flag.
 */
package app.customfield.data

import ai.sync.calls.customfields.data.local.CustomFieldValueDTO
import app.sync4.SyncStatus

fun CustomFieldValueDTO.toValueModel(): SyncStatus =
    SyncStatus.create(status.createdAt, status.updatedAt, status.syncStatusCode, status.isSynced)
