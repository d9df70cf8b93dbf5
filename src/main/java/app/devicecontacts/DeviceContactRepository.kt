/*
 * Declares device-contact access as RxJava types: lookups by phone, full listing, linked contacts,
 * search with or without a limit, sync, an observable list, and writes of one Contact or a batch
 * of ContactData into a SystemContactsAccount.
 */
package app.devicecontacts

import app.contacts.device.SystemContactsAccount
import com.gojuno.koptional.Optional
import contact2.Contact
import contacts2.DeviceContact
import contacts2.FullDeviceContact
import contacts2.SimpleDeviceContact
import ai.sync.calls.phonebook.InsertContactUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface DeviceContactRepository {
    fun getDeviceContact(phoneNumber: String): Single<DeviceContact>

    fun getDeviceContacts(): Single<List<SimpleDeviceContact>>

    fun getLinkedDeviceContacts(): Single<List<SimpleDeviceContact>>

    fun searchDeviceContacts(query: String): Single<List<SimpleDeviceContact>>

    fun syncDeviceContacts(): Completable

    fun observeDeviceContacts(): Observable<List<SimpleDeviceContact>>

    /**
     * Unlike in getDeviceContactsMapByPhones, the values here are Optional, so an entry can be
     * present while holding no contact.
     */
    fun getContactsByPhones(phoneNumbers: List<String>, readAllDeviceContacts: Boolean): Single<Map<String, Optional<FullDeviceContact>>>

    fun saveContact(contact: Contact, account: SystemContactsAccount): Completable

    fun insertContacts(contacts: List<InsertContactUseCase.ContactData>, account: SystemContactsAccount): Completable

    fun findDeviceContact(phoneNumber: String): Single<Optional<FullDeviceContact>>

    fun searchDeviceContactsWithLimit(query: String, limit: Int): Single<List<SimpleDeviceContact>>

    fun getDeviceContactsMapByPhones(vararg phones: String): Single<Map<String, SimpleDeviceContact>>
}
