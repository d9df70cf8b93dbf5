/*
 * Contract for storing custom field definitions: delete by uuid, save a batch, read them once, or
 * observe them.
 */
package app.customfield.data

import app.customfield.model.CustomField
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface CustomFieldStore {

    fun deleteByUuids(uuids: List<String>): Completable

    fun saveAll(items: List<CustomField>): Completable

    fun getAll(): Single<List<CustomField>>

    fun observeAll(): Observable<List<CustomField>>
}
