/*
 * Builds a ContactInfo by zipping three single reads: the contact, its extended data for the phone
 * list, and call data from CallDao. The SIM subscription id comes from the call matching a given
 * call uuid, or else from the contact's call history.
 */
package app.calls.contact

import app.database.CallDao
import app.util2.mapSingleToOptional
import app.util2.unwrapValue
import contact.phone.ContactInfo
import contact.phone.PhoneListItem
import contact2.ContactExtendedData.Phone
import contact2.ContactRepository
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

class ContactInfoBuilder(
    private val contactInfoUseCase: ContactRepository,
    private val localCallRepository: CallDao
) {
    /**
     * A null callUuid takes the history-based path. Otherwise the SIM id comes from the call with
     * that uuid and is null when unwrapValue yields no call.
     */
    fun observeContactInfo(contactId: String, callUuid: String?): Single<ContactInfo> {
        return if (callUuid == null) {
            observeContactInfoWithoutCall(contactId)
        } else {
            // The zip fails if any read fails. A null contact also fails it, with a
            // NullPointerException from !!.
            Singles.zip(
                contactInfoUseCase.getContact(contactId).map { it!! },
                contactInfoUseCase.getExtendedData(contactId),
                localCallRepository.getContactByUuid(callUuid).mapSingleToOptional()
            ).map { (contact, contactExtendedData, call) ->
                ContactInfo(
                    contactId,
                    contact.displayName,
                    phones = contactExtendedData.phones.map { it.toCallItem() },
                    call.unwrapValue()?.simSubscriptionId
                )
            }
        }
    }

    /**
     * The SIM id is lastCallSimSubscriptionId from the contact's history, or null when there is
     * none.
     */
    fun observeContactInfoWithoutCall(contactId: String): Single<ContactInfo> {
        return Singles.zip(
            contactInfoUseCase.getContact(contactId).map { it!! },
            contactInfoUseCase.getExtendedData(contactId),
            localCallRepository.observeContactHistory(contactId)
        ).map { (contact, contactExtendedData, lastCallInfo) ->
            ContactInfo(
                contactId,
                contact.displayName,
                phones = contactExtendedData.phones.map { it.toCallItem() },
                lastCallInfo.unwrapValue()?.lastCallSimSubscriptionId
            )
        }
    }

    /**
     * Copies the type, number, normalized number and address-book flag unchanged.
     */
    private fun Phone.toCallItem(): PhoneListItem =
        PhoneListItem(this.type, this.phone, this.normalizedPhoneNumber, this.isAddressBookNumber)

}
