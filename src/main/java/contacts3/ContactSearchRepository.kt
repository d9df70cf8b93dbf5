/*
 * Resolves phone numbers to contacts by combining a local store lookup, a remote caller-info
 * lookup and the device address book, and publishes the results through replaceable
 * BehaviorSubjects. A single-number lookup is started by refreshPhone and observed through
 * lookupPhone. A batch is started by lookupPhoneNumbers and can be observed again through
 * refreshPhoneNumbers. Starting a lookup first disposes the running subscriptions and swaps in a
 * fresh subject, so only Flowables taken after that call see the new results.
 */
package contacts3

import app.contacts.dao.ContactRepository
import app.contacts.dao.getContactByPhone
import app.contacts.lookup.ContactLookup
import app.account2.applySchedulers as applySingleDefaults
import app.devicecontacts.ContactInfoApi
import app.devicecontacts.DeviceContactRepository
import app.util2.PhoneFormatter
import app.util2.subscribeObservableOnIo
import app.workspace2.WorkspacePreferences
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import contact2.Contact
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class ContactSearchRepository(
    private val localContactRepository: ContactRepository,
    private val remoteCallerInfoRepository: ContactInfoApi,
    private val deviceContactsRepository: DeviceContactRepository,
    private val phoneNumberHelper: PhoneFormatter,
    private val workspaceManager: WorkspacePreferences,
) : ContactLookup {

    /**
     * Holds the latest single-number result. refreshPhone replaces it, and old subscribers then
     * stop receiving values without the old subject being completed.
     */
    private var contactSubject: BehaviorSubject<Optional<Contact>> = BehaviorSubject.create()
    private val contactDisposables = mutableListOf<Disposable>()
    private fun resetContactSubject() {
        contactDisposables.forEach { it.dispose() }
        contactDisposables.clear()
        contactSubject = BehaviorSubject.create()
    }
    /**
     * Carries phone-to-result pairs for the current batch. Unlike contactSubject, it completes
     * once every number in the batch has finished.
     */
    private var listSubject: BehaviorSubject<Pair<String, Optional<Contact>>> = BehaviorSubject.create()
    private val listDisposables = mutableListOf<Disposable>()
    private fun resetListSubject() {
        listDisposables.forEach { it.dispose() }
        listDisposables.clear()
        listSubject = BehaviorSubject.create()
    }

    private fun localContactLookup(normalizedPhone: String): Single<Optional<Contact>> {
        return localContactRepository.getContactByPhone(workspaceManager, normalizedPhone)
    }

    /**
     * The local lookup runs first, and the remote one is subscribed only after it completes.
     * Trace: local Some(A) with remote None gives Some(A), Some(A); local None with remote Some(B)
     * gives None, Some(B).
     */
    private fun concatLookups(phoneNumber: String): Observable<Optional<Contact>> {
        val observables = Observable.concat(
            localContactLookup(phoneNumber).toObservable(),
            remoteCallerInfoRepository.getContactInfo(phoneNumber, false, true).applySingleDefaults().toObservable()
        )
        // an earlier match is kept when a later source finds nothing
        return observables.scan { prev, value ->
            if (value !is None || prev is None) value else prev
        }
    }

    private fun lookupContact(phoneNumber: String): Observable<Optional<Contact>> {
        // The local and remote sources get the normalized number, while the device lookup gets the
        // number as passed in.
        val contactObs = concatLookups(phoneNumberHelper.normalize(phoneNumber)).subscribeObservableOnIo()
        val deviceObs = deviceContactsRepository.getDeviceContact(phoneNumber).toObservable().subscribeObservableOnIo()
        // Emits only after both sources have emitted. Device data overrides name, thumbnail and
        // address-book fields, and the name falls back to the stored one. A None result passes through
        // without device data.
        val resultObs = Observable.combineLatest(contactObs, deviceObs) { contact, deviceContact ->
            if (contact is Some) {
                val thatContact = contact.value
                thatContact.copy(
                    name = deviceContact.displayName ?: (thatContact.name),
                    thumbnailUrl = deviceContact.photoThumbnailUri ?: thatContact.thumbnailUrl,
                    existInAddressBook = deviceContact.contactKey != null,
                    addressBookContactLookupKey = deviceContact.contactKey
                ).toOptional()
            } else contact
        }.onErrorResumeNext(Observable.empty())
        // Errors end the stream empty instead of failing it. Consecutive equal results are
        // dropped, such as Some(A), Some(A) from the scan combined with the same device data.
        return resultObs.distinctUntilChanged().subscribeObservableOnIo()
    }

    private fun subscribeContact(phoneNumber: String) {
        // Captured so that values go to the subject that was current when this lookup began.
        val subject = contactSubject
        val disposable = lookupContact(phoneNumber)
            .subscribe({
                subject.onNext(it)
            }, {
                subject.onError(it)
            }, {
                // The subject is left open: a completed BehaviorSubject replays no value, so the incoming-call
                // dialog, which subscribes once the call is stored, missed the contact of a lookup done by then.
            })
        contactDisposables.add(disposable)
    }

    private fun subscribeList(list: List<String>) {
        val subject = listSubject
        // flatMap subscribes to each number's lookup as it is emitted, so pairs can arrive out of
        // list order. Each pair is keyed by the number as given.
        val disposable = Observable.fromIterable(list).flatMap { phone ->
            lookupContact(phone).map { phone to it }
        }.subscribe({ subject.onNext(it) }, {
            subject.onError(it)
        }, {
            subject.onComplete()
        })
        listDisposables.add(disposable)
    }

    override fun lookupPhone(phoneNumber: String): Flowable<Optional<Contact>> {
        // The argument is not used: this returns whatever the last refreshPhone started.
        return contactSubject.hide().toFlowable(BackpressureStrategy.LATEST)
    }

    override fun lookupPhoneNumbers(phoneNumbers: List<String>): Flowable<Pair<String, Optional<Contact>>> {
        // The reset comes first so that disposing the previous batch cannot cancel the new one.
        resetListSubject()
        subscribeList(phoneNumbers)
        return listSubject.hide().toFlowable(BackpressureStrategy.LATEST)
    }

    override fun refreshPhoneNumbers(phoneNumbers: List<String>): Flowable<Pair<String, Optional<Contact>>> {
        // Starts nothing and ignores its argument. Once the batch has completed, new subscribers
        // get only the completion.
        return listSubject.hide().toFlowable(BackpressureStrategy.LATEST)
    }

    override fun refreshPhone(phoneNumber: String): Flowable<Optional<Contact>> {
        resetContactSubject()
        subscribeContact(phoneNumber)
        return contactSubject.hide().toFlowable(BackpressureStrategy.LATEST)
    }
}
