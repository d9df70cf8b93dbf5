/*
 * Saves a contact's submitted custom field values by diffing them against what is stored. The
 * current workspace id and the uuid emitted by ContactCopyService.copyContact feed a pipeline that
 * drops blank values, loads the non-deleted fields and the contact's stored values together, and
 * turns the difference into create, update and delete lists. Those lists are written through
 * CustomFieldValueDao in the order create, update, then delete. The enableValueSync flag chooses
 * between matching stored values by (field, value) and by (field, contact).
 */
package torsalin

import app.account2.randomUuid
import ai.sync.calls.customfields.data.local.CustomFieldDTO
import ai.sync.calls.customfields.data.local.CustomFieldValueDTO
import contact2.CustomFieldValueData
import contact2.CustomFieldValuesList
import app.contacts.copy.ContactCopyService
import kotlin.Pair
import app.customfield.data.CustomFieldDao
import app.customfield.data.CustomFieldValueDao
import app.customfield.data.CustomFieldWithValue
import io.reactivex.rxkotlin.Singles
import app.di4.NetworkInterceptors as AppLog
import app.sync5.SyncStatusDTO
import app.util2.currentTimeMillis
import app.workspace2.WorkspacePreferences
import workspace.observeCurrentWorkspaceId

class CustomFieldsEditor(
    private val workspaceManager: WorkspacePreferences,
    private val dao: CustomFieldDao,
    private val valuesDao: CustomFieldValueDao,
    private val contactCopyHandler: ContactCopyService
) {
    // When false, values are only created and deleted, never updated
    private val enableValueSync = true

    companion object

    private data class CustomFieldValueId(
        val customFieldId: String,
        val value: String
    )

    private data class CustomFieldContactValueId(
        val customFieldId: String,
        val contactUuid: String
    )

    fun editCustomFields(
        contactUuid: String,
        data: CustomFieldValuesList
    ): io.reactivex.Completable {
        AppLog.DebugLogger.logDebug("CustomFieldsData", "editCustomFields: $data")
        /**
         * A save runs for each workspace id the observable emits, and the Completable finishes
         * only when that observable does.
         */
        return workspaceManager.observeCurrentWorkspaceId()
            .flatMapCompletable { workspaceId -> loadContactAndSave(contactUuid, data, workspaceId) }
    }

    /**
     * The lambda's contactUuid shadows the parameter, so values are saved under the uuid that
     * copyContact emits, not necessarily the one passed in.
     */
    private fun loadContactAndSave(
        contactUuid: String,
        data: CustomFieldValuesList,
        workspaceId: String
    ) = contactCopyHandler.copyContact(contactUuid)
        .flatMapCompletable { contactUuid -> saveNonEmptyValues(data, workspaceId, contactUuid) }

    /**
     * Null or blank values are dropped before diffing. As a result a field cleared to blank is
     * absent from the data, and its stored value ends up in the delete list.
     */
    private fun saveNonEmptyValues(data: CustomFieldValuesList, workspaceId: String, contactUuid: String) =
        saveFieldChanges(contactUuid, workspaceId, data.values.filter { !it.value.isNullOrBlank() })

    /**
     * create and update hold complete DTOs to write. delete holds the uuids of stored values.
     */
    data class BatchOperations(
        val create: List<CustomFieldValueDTO>,
        val update: List<CustomFieldValueDTO>,
        val delete: List<String>
    )

    private fun buildBatchOperations(
        data: List<CustomFieldValueData>,
        contactUuid: String,
        workspaceId: String,
        pair: Pair<List<CustomFieldDTO>, List<CustomFieldWithValue>>
    ) = computeBatchOperations(pair.first, pair.second, data, contactUuid, workspaceId)

    private fun applyBatch(ops: BatchOperations): io.reactivex.Completable {
        AppLog.DebugLogger.logDebug("CustomFieldsData", "createDtos: ${ops.create}")
        AppLog.DebugLogger.logDebug("CustomFieldsData", "updateDtos: ${ops.update}")
        AppLog.DebugLogger.logDebug("CustomFieldsData", "deleteUuids: ${ops.delete}")
        // The DAO calls are wrapped in fromAction, so no database work happens until the
        // Completable is subscribed, and it then runs on the subscriber's scheduler.
        return io.reactivex.Completable.fromAction { executeBatch(ops.create, ops.update, ops.delete) }
    }


    private fun saveFieldChanges(
        contactUuid: String,
        workspaceId: String,
        data: List<CustomFieldValueData>
    )
            : io.reactivex.Completable {
        // zip waits for both Singles. pair.first is the live field list and pair.second is the
        // contact's stored values.
        return Singles.zip(
            loadAllCustomFields(),
            loadContactValues(contactUuid)
        )
            .map { pair ->
                buildBatchOperations(
                    data = data,
                    contactUuid = contactUuid,
                    workspaceId = workspaceId,
                    pair = pair
                )
            }
            .flatMapCompletable { ops -> applyBatch(ops) }
    }

    /**
     * Updates keep the existing value uuid and are written through the same insertAll call as
     * creations. Deletions are not removed here; they are passed to markAsUnsynced.
     */
    private fun executeBatch(
        createDtos: List<CustomFieldValueDTO>,
        updateDtos: List<CustomFieldValueDTO>,
        deleteUuids: List<String>
    ) {
        if (createDtos.isNotEmpty()) {
            valuesDao.insertAll(createDtos)
        }

        if (updateDtos.isNotEmpty()) {
            valuesDao.insertAll(updateDtos)
        }

        if (deleteUuids.isNotEmpty()) {
            // Process deletions in batches of 989
            deleteUuids.chunked(989).forEach { batch ->
                valuesDao.markAsUnsynced(batch)
            }
        }
    }
    /**
     * Values whose field is filtered out here can be neither created nor updated, because every
     * allFieldUuids check uses this list.
     */
    private fun loadAllCustomFields() =
        dao.getAll().map { fields ->
            fields.filterNot {
                // sync state 2 marks a deleted field
                it.status.syncStatusCode == 2
            }
        }

    private fun toContactValueKeyFromEntity(entity: CustomFieldWithValue) =
        CustomFieldContactValueId(entity.field.uuid, entity.value.contactUuid)

    private fun toContactValueKeyFromDto(dto: CustomFieldValueDTO) =
        CustomFieldContactValueId(dto.customFieldUuid, dto.contactUuid)

    private fun toContactValueKeyFromData(data: CustomFieldValueData) =
        CustomFieldContactValueId(data.customField.uuid, data.contactUuid ?: "")

    private fun loadContactValues(contactUuid: String) =
        valuesDao.getByContactUuid(contactUuid)

    private fun toValueKeyFromEntity(entity: CustomFieldWithValue) =
        CustomFieldValueId(entity.field.uuid, entity.value.value)

    private fun toValueKeyFromData(data: CustomFieldValueData) =
        CustomFieldValueId(data.customField.uuid, data.value ?: "")

    /**
     * Worked example in the (field, contact) branch. Stored: A="x" (v1) and B="y" (v2). Submitted:
     * A="z" and C="w", with the same contact. A matches by contact key, so v1 is updated to "z". C
     * has no stored value, so it is created. B is not submitted, so v2 is deleted.
     */
    private fun computeBatchOperations(
        allFields: List<CustomFieldDTO>,
        currentValues: List<CustomFieldWithValue>,
        dataValues: List<CustomFieldValueData>,
        contactUuid: String,
        workspaceId: String
    ): BatchOperations {
        // Null uuids are dropped so that the membership checks below compare only real ids.
        val allFieldUuids = allFields.map { it.uuid }.filterNotNull()
        val dataFieldUuids = dataValues.map { it.customField.uuid }.filterNotNull()
        val currentFieldUuids = currentValues.map { it.field.uuid }.filterNotNull()

        // In this branch a changed value is never edited in place. A="x" becoming "z" creates a
        // new row for "z" and deletes the row for "x".
        if (!enableValueSync) {
            // Match on (field, value) keys; nothing is updated
            val dataValueKeys = dataValues.map { toValueKeyFromData(it) }
            val currentValueKeys = currentValues.map { toValueKeyFromEntity(it) }

            val toCreate = dataValues
                .filterNot { data ->
                    data.customField.uuid in currentFieldUuids &&
                            toValueKeyFromData(data) in currentValueKeys
                }
                .filter { it.customField.uuid in allFieldUuids }
                .map { createValueDto(contactUuid, workspaceId, it) }

            // A stored value survives only if the same field and value were submitted and its
            // field is still live. Values of deleted fields are always removed.
            val toDelete = (
                currentValues
                    .filterNot {
                        it.field.uuid in dataFieldUuids &&
                                toValueKeyFromEntity(it) in dataValueKeys &&
                                it.value.customFieldUuid in allFieldUuids
                    }
                    .map { it.uuid }
            ).filterNotNull()

            return BatchOperations(toCreate, emptyList(), toDelete)
        }
        // Use (fieldUuid, contactUuid) approach
        val currentValueKeys =
            currentValues.map { toValueKeyFromEntity(it) }
        val dataValueKeys =
            dataValues.map { toValueKeyFromData(it) }

        // Matching uses the contactUuid carried by each data item, not the method's contactUuid
        // parameter. Updates therefore need the data to carry the stored contact uuid.
        val currentContactValueKeys = currentValues.map { toContactValueKeyFromEntity(it) }

        val toUpdate = dataValues
            .filter { data ->
                data.customField.uuid in currentFieldUuids &&
                        data.contactUuid != null &&
                        toContactValueKeyFromData(data) in currentContactValueKeys
            }
            .filter { data ->
                data.customField.uuid in allFieldUuids
            }
            .map { data ->
                val current = currentValues.first {
                    toContactValueKeyFromEntity(it) == toContactValueKeyFromData(data)
                }
                updateValueDto(contactUuid, workspaceId, current, data)
            }

        // The second filter skips data whose field and value are already stored even though the
        // contact key did not match, such as data with a null contactUuid.
        val toCreate = dataValues
            .filterNot { data ->
                toContactValueKeyFromData(data) in toUpdate.map { toContactValueKeyFromDto(it) }.filterNotNull()
            }
            .filterNot { data ->
                data.customField.uuid in currentFieldUuids &&
                        toValueKeyFromData(data) in currentValueKeys
            }
            .filter { it.customField.uuid in allFieldUuids }
            .map { createValueDto(contactUuid, workspaceId, it) }

        // A stored value is kept if it is being updated, if its key matches a new creation, or if
        // its field and value were resubmitted unchanged. Every other stored value is deleted.
        val toDelete = (
            currentValues
                .filterNot { value ->
                    val valueKey = toContactValueKeyFromEntity(value)
                    valueKey in (toUpdate.map { dto ->
                        toContactValueKeyFromDto(dto)
                    }).filterNotNull() || valueKey in (toCreate.map { dto ->
                        toContactValueKeyFromDto(dto)
                    }).filterNotNull()
                }
                .filterNot { value ->
                    value.field.uuid in dataFieldUuids &&
                            toValueKeyFromEntity(value) in dataValueKeys &&
                            value.value.customFieldUuid in allFieldUuids
                }
                .map { it.uuid }
        ).filterNotNull()

        return BatchOperations(toCreate, toUpdate, toDelete)
    }

    private fun createValueDto(
        contactUuid: String,
        workspaceId: String,
        data: CustomFieldValueData
    ) = data.let {
        // Both timestamps are set to the same now, and the status code is 0.
        val now = currentTimeMillis()
        CustomFieldValueDTO(
            randomUuid(),
            contactUuid,
            it.customField.uuid,
            it.value ?: "",
            workspaceId,
            SyncStatusDTO(now, now, 0, false)
        )
    }

    /**
     * Keeps the stored uuid and createdAt, sets a new update time and status code 1, and falls
     * back to the stored value when data.value is null.
     */
    private fun updateValueDto(
        contactUuid: String,
        workspaceId: String,
        current: CustomFieldWithValue,
        data: CustomFieldValueData
    ) = CustomFieldValueDTO(
        current.value.uuid,
        contactUuid,
        data.customField.uuid,
        data.value ?: current.value.value,
        workspaceId,
        SyncStatusDTO(
            current.value.createdAt,
            currentTimeMillis(),
            1,
            false
        )
    )
}
