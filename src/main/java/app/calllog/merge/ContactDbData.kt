package app.calllog.merge

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import ai.sync.calls.common.data.contacts.local.address.ContactAddressDTO
import ai.sync.calls.common.data.contacts.local.email.ContactEmailDTO
import ai.sync.calls.common.data.contacts.local.url.ContactUrlDTO

/**
 * Numbers, emails, addresses and URLs are flat lists beside contacts, not grouped under each
 * contact.
 */
data class ContactDbData(
    val contacts: List<ContactDTO>,
    val contactNumbers: List<ContactNumberDTO>,
    val contactEmails: List<ContactEmailDTO>,
    val contactAddresses: List<ContactAddressDTO>,
    val contactUrls: List<ContactUrlDTO>
)
