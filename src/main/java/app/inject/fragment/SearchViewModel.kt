/*
 * Adapts note search to the base suggestion model by passing it the search API's history saver and
 * notes stream and the mapper's converter, and it turns contact actions into shortcut events. A
 * call request goes out on secondaryContact, looking up the contact's first phone when none is
 * given. A message request goes out on primaryContact as received.
 */
package app.inject.fragment

import ai.sync.calls.search.base.domain.ContactSearchApi
import androidx.lifecycle.MutableLiveData
import app.search.ContactActionListener
import app.search.ContactSearchMapper
import app.search.ContactShortcuts
import app.search.SuggestionViewModel
import app.util2.subscribeWithCallback
import contact2.ContactRepository

class SearchViewModel(
    contactInfoUseCase: ContactRepository,
    searchUseCase: ContactSearchApi,
    searchConverter: ContactSearchMapper
) : SuggestionViewModel(
    searchUseCase::saveHistory,
    searchUseCase::searchNotesObservable,
    searchConverter::convert
), ContactActionListener, ContactShortcuts {

    private val contactInfoUseCase = contactInfoUseCase
    private val noteSelectionEvents = MutableLiveData<ContactShortcuts.ShortContactInfo>()
    private val contactSelectionEvents = MutableLiveData<ContactShortcuts.ShortContactInfo>()
    override val secondaryContact: MutableLiveData<ContactShortcuts.ShortContactInfo>
        get() = noteSelectionEvents
    override val primaryContact: MutableLiveData<ContactShortcuts.ShortContactInfo>
        get() = contactSelectionEvents

    override fun onCall(contactUuid: String, phone: String?) {
        // Blank uuids, whether empty or whitespace-only, are dropped without emitting anything.
        if (contactUuid.isBlank()) {
            return
        }
        if (phone != null) {
            secondaryContact.value = ContactShortcuts.ShortContactInfo(contactUuid, phone)
            return
        }
        // The lookup subscription is registered through addToCompositeDisposable. If the contact
        // has no phones, firstOrNull yields null and nothing is emitted, so every call event
        // carries a non-null phone.
        addToCompositeDisposable(
            this.contactInfoUseCase.getContact(contactUuid).subscribeWithCallback {
                it.phones.firstOrNull()?.let { primaryPhone ->
                    secondaryContact.value = ContactShortcuts.ShortContactInfo(
                        contactUuid,
                        primaryPhone
                    )
                }
            })
    }

    override fun onSendMessage(contactUuid: String, phone: String?) {
        if (contactUuid.isBlank()) {
            return
        }
        // Unlike onCall, phone may be null here.
        primaryContact.value = ContactShortcuts.ShortContactInfo(contactUuid, phone)
    }
}
