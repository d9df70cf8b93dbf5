/*
 * Saves a contact's custom field values to the local store for the current workspace. The flow
 * gets the workspace id, asks ContactCopyService for the uuid to save under, turns every value
 * into a CustomFieldValueDTO and inserts them in one insertAll call.
 */
package torsalin

import ai.sync.calls.customfields.data.local.CustomFieldValueDTO
import app.account2.randomUuid
import app.contacts.copy.ContactCopyService
import app.customfield.data.CustomFieldValueDao
import app.sync5.SyncStatusDTO
import app.util2.currentTimeMillis
import app.workspace2.WorkspacePreferences
import workspace.observeCurrentWorkspaceId
import contact2.CustomFieldValueData
import contact2.CustomFieldValuesList
import app.di4.NetworkInterceptors.DebugLogger
import io.reactivex.Completable
import io.reactivex.CompletableSource

class ContactCustomFieldSaver(
    private val workspaceManager: WorkspacePreferences,
    private val dao: CustomFieldValueDao,
    private val contactCopyHandler: ContactCopyService
) {
    fun saveCustomFields(contactUuid: String, data: CustomFieldValuesList): Completable {
        // The result completes only after the workspace source and every save started from it have
        // finished.
        return workspaceManager.observeCurrentWorkspaceId()
            .flatMapCompletable { workspaceId ->
                fetchContactUuid(contactUuid, data,  workspaceId)
            }
    }

    private fun fetchContactUuid(contactUuid: String, data: CustomFieldValuesList, workspaceId: String): CompletableSource {
        // Values are stored under the uuid that copyContact emits, not under the contactUuid
        // passed in.
        return contactCopyHandler.copyContact(contactUuid)
            .flatMapCompletable { uuid ->
                saveFieldsForContact(data, this, workspaceId, uuid)
            }
    }

    private fun buildFieldValue(
        contactUuid: String,
        workspaceId: String,
        source: CustomFieldValueData
    ): CustomFieldValueDTO {
        // One timestamp fills both time fields of the sync status, so the two are equal for a new
        // value.
        val ts = currentTimeMillis()
        // Each saved value gets a new random uuid, and a null value is stored as an empty string.
        return CustomFieldValueDTO(
            randomUuid(),
            contactUuid,
            source.customField.uuid,
            source.value ?: "",
            workspaceId,
            SyncStatusDTO(
                ts,
                ts,
                0,
                false
            )
        )
    }

    companion object {
        private fun saveFieldsForContact(
            data: CustomFieldValuesList,
            saver: ContactCustomFieldSaver,
            workspaceId: String,
            uuid: String
        ): CompletableSource {
            val entities = data
                .values
                .map { saver.buildFieldValue(uuid, workspaceId, it) }

            // This log line runs when the Completable is built, while the insert runs in
            // fromAction only on subscription.
            DebugLogger.logDebug("CustomFieldsData", "saveCustomFieldData: $entities")
            return Completable.fromAction { persistFields(entities, saver) }
        }

        private fun persistFields(fields: List<CustomFieldValueDTO>, saver: ContactCustomFieldSaver) {
            // An empty value list completes without touching the DAO.
            if (fields.isNotEmpty()) {
                saver.dao.insertAll(fields)
            }
        }
    }
}
