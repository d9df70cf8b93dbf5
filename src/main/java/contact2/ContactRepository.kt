/*
 * Declares the contact store's contract as RxJava types: Completable for writes that only signal
 * finishing or failing, Single for one-shot reads, and Observable for streams that may emit
 * several values. Several list queries take a count plus two filter flags that default to true, so
 * callers get filtered results unless they pass false. Field updates for phones, emails, addresses
 * and urls take separate lists of values to add and to remove rather than a full replacement list.
 */
package contact2

import ai.sync.calls.App
import app.workspace2.getWorkspaceId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.gojuno.koptional.Optional as Opzional
import app.customfield.model.CustomFieldInfo as ContactTag

interface ContactRepository {

    fun saveContacts(contacts: List<Contact>, needPushToServer: Boolean, workspaceId: String?): Completable

    /**
     * Callers that omit both flags get the filtered results.
     */
    fun observeContactWithLastTags(count: Int, filterOutDoNotShowContacts: Boolean = true, filterOutDisabledDeviceContacts: Boolean = true): Observable<List<Contact>>

    fun observeContactWithLastNotes(count: Int, filterOutDoNotShowContacts: Boolean = true, filterOutDisabledDeviceContacts: Boolean = true): Observable<List<Contact>>

    fun updateContactInfo(contactUuid: String, name: String?, jobTitle: String?, company: String?): Completable

    /**
     * The default workspace expression is evaluated at each call that omits workspaceId, reading
     * App.instance at that moment. readAllDeviceContacts defaults to false.
     */
    fun syncContacts(contactUuids: List<String>, sync: Boolean = true, workspaceId: String? = getWorkspaceId(App.instance.workspaceManager.currentWorkspace),
                     readAllDeviceContacts: Boolean = false): Completable

    fun mergeWithDeviceContacts(contacts: List<Contact>, filterOutDisabledDeviceContacts: Boolean = true): Single<List<Contact>>

    fun getExtendedDataByUuids(contactUuids: List<String>): Single<Map<String, ContactExtendedData>>

    /**
     * onSuccess maps a list of uuids to a Completable. The default completes at once, so a caller
     * that passes nothing adds no follow-up work. force defaults to false.
     */
    fun updateExtendedContactDataIfNeed(contactUuids: List<String>, force: Boolean = false, onSuccess: (List<String>) -> Completable = { Completable.complete() }): Completable

    fun syncContact(contactUuid: String, sync: Boolean = true): Completable

    fun mergeWithDeviceContactsImmediately(contacts: List<Contact>, filterOutDisabledDeviceContacts: Boolean = true): Single<List<Contact>>

    fun observeLastContactWithTask(count: Int, filterOutDoNotShowContacts: Boolean = true, filterOutDisabledDeviceContacts: Boolean = true): Observable<List<Contact>>

    fun observeLastNotesWithContact(count: Int, filterOutDoNotShowContacts: Boolean = true, filterOutDisabledDeviceContacts: Boolean = true): Observable<List<Contact>>

    fun getAllContactsWithNotes(count: Int, filterOutDoNotShowContacts: Boolean = true, filterOutDisabledDeviceContacts: Boolean = true): Single<List<Contact>>

    /**
     * ContactTag is the alias under which CustomFieldInfo is imported.
     */
    fun getContactTags(contactUuid: String): Observable<List<ContactTag>>


    /**
     * Observable counterpart of getExtendedData, which answers once as a Single.
     */
    fun observeExtendedData(contactUuid: String): Observable<ContactExtendedData>

    fun updateJobTitle(contactUuid: String, jobTitle: String): Completable

    fun updateHasMeetings(contactUuid: String, hasMeetings: Boolean): Completable

    fun getExtendedData(contactUuid: String): Single<ContactExtendedData>

    fun saveExtendedData(contactUuid: String, data: ContactExtendedData, sync: Boolean): Completable

    fun observeContactCount(): Observable<Int>

    /**
     * The result is wrapped in koptional's Optional, imported as Opzional, because an RxJava
     * Single cannot emit null. This lets the Single carry a result that holds no contact.
     */
    fun findContactByPhone(phone: String): Single<Opzional<Contact>>

    /**
     * newPhones and removedPhones are separate lists, so a caller passes only the difference.
     */
    fun updatePhones(contactUuid: String, newPhones: List<String>, removedPhones: List<String>): Completable

    fun getContactsByPhones(phoneList: List<String>): Single<List<Contact>>

    /** At most [count] of the active workspace's contacts, with the address book's data. */
    fun getContactsLimited(count: Int): Single<List<Contact>>

    /** At most [count] of the active workspace's contacts, with the address book's data, each time they change. */
    fun observeContactsLimited(count: Int): Observable<List<Contact>>

    fun updateAddresses(contactUuid: String, newAddresses: List<String>, removedAddresses: List<String>): Completable

    fun getContact(contactUuid: String): Single<Contact>

    fun observeContact(contactUuid: String): Observable<Contact>

    /**
     * Overload without a workspaceId parameter. The other overload takes one explicitly and
     * accepts null.
     */
    fun saveContact(contact: Contact, needPushToServer: Boolean): Completable

    fun saveContact(contact: Contact, needPushToServer: Boolean, workspaceId: String?): Completable

    fun updateSpammer(contactUuid: String, isSpammer: Boolean): Completable

    fun updateEmails(contactUuid: String, newEmails: List<String>, removedEmails: List<String>): Completable

    fun updateUrls(contactUuid: String, newUrls: List<String>, removedUrls: List<String>): Completable

    fun updateVisibility(contactUuid: String, notShow: Boolean): Completable

    /**
     * Returns a Single, so despite its name it yields one Optional result rather than a stream of
     * changes.
     */
    fun observeContactByPhone(phoneNumber: String): Single<Opzional<Contact>>

    fun deleteContacts(contactUuids: List<String>): Completable

    fun updateName(contactUuid: String, name: String): Completable
}
