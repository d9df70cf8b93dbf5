package app.calllog.merge

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import ai.sync.calls.common.data.contacts.local.address.ContactAddressDTO
import ai.sync.calls.common.data.contacts.local.email.ContactEmailDTO
import ai.sync.calls.common.data.contacts.local.url.ContactUrlDTO

/**
 * Numbers, emails, addresses and URLs are flat lists beside contactList, not grouped under each
 * contact.
 */
data class ContactDbData(
    val contactList: List<ContactDTO>,
    val contactNumberList: List<ContactNumberDTO>,
    val contactEmailsList: List<ContactEmailDTO>,
    val contactAddressList: List<ContactAddressDTO>,
    val contactUrlsList: List<ContactUrlDTO>
)
