/*
 * Contract for storing custom field values and reading them per contact or per workspace. Reads
 * per contact return CustomFieldInfo, which joins each value with its field definition.
 */
package app.customfield.data

import app.customfield.model.CustomFieldInfo
import app.customfield.model.CustomFieldValue
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface CustomFieldRepository {

    fun clearSyncAction(uuids: List<String>): Completable

    fun removeItems(uuids: List<String>): Completable

    fun saveItems(items: List<CustomFieldValue>): Completable

    fun observeInfoByContact(contactUuid: String): Observable<List<CustomFieldInfo>>

    fun getInfoByContact(contactUuid: String): Single<List<CustomFieldInfo>>

    /**
     * Keys are contact uuids; contacts without values get no entry.
     */
    fun getInfoGroupedByContact(contactUuids: List<String>): Single<Map<String, List<CustomFieldInfo>>>

    fun getItemsByWorkspace(workspaceId: String): Single<List<CustomFieldValue>>
}
