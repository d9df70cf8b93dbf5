/*
 * Builds ContactsContract insert operations that create one raw contact under an account, plus its
 * data rows, from an app Contact and optional parsed extended data. Each data row points back to
 * the raw contact insert by its index in the operation list. So the raw contact op must come
 * before its rows, and the index must match its position in the batch that is applied.
 * createInsertOperations serves a single contact at index 0. createBatchedOperations packs many
 * contacts into size-limited batches and recomputes that index for each contact.
 */
package app.contacts.device

import ai.sync.calls.phonebook.InsertContactUseCase
import android.content.ContentProviderOperation
import android.content.Context
import android.provider.ContactsContract
import app.contacts.dao.ContactRepository
import app.util.ContactNameParser
import app.util.nullIfBlank
import app.util2.PhoneFormatter
import contact2.Contact
import contact2.ContactExtendedData
import contacttype.ContactPhoneType

class ContactOperationsBuilder(
    private val context: Context,
    private val localContactRepository: ContactRepository,
    private val phoneNumberHelper: PhoneFormatter,
) {

    /**
     * Bundles the inputs for one contact so each builder takes a single argument;
     * contactExtendedData is null when none was supplied or parsed.
     */
    private data class ContactInfo(
        val contact: Contact,
        val groups: List<DeviceContactGroup>,
        val contactExtendedData: ContactExtendedData?,
    )

    private fun buildNameOp(info: ContactInfo, backContactReferenceOpId: Int): ContentProviderOperation {
        val fullName = info.contact.displayName
        /**
         * parseName may return null; then only DISPLAY_NAME carries the name and the given and
         * middle columns get null.
         */
        val nameParts = ContactNameParser.parseName(fullName, true)

        /**
         * The family column joins the last name and suffix, and trim removes the extra space when
         * one is missing. Example: "Smith" and "Jr." give "Smith Jr.", and only "Smith" gives
         * "Smith".
         */
        val fullNameSuffix = "${nameParts?.lastName ?: ""} ${nameParts?.suffix ?: ""}".trim().nullIfBlank()

        /**
         * RAW_CONTACT_ID is filled when the batch is applied, using the id produced by the
         * operation at backContactReferenceOpId in the same batch.
         */
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, backContactReferenceOpId)
            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
            .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, fullName)
            .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, nameParts?.firstName)
            .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, fullNameSuffix)
            .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, nameParts?.middleName)
            .build()
    }

    /**
     * Groups with blank titles are skipped. Each remaining group becomes a membership row keyed by
     * groupId, so a group listed twice gives two rows.
     */
    private fun buildGroupMembershipOps(info: ContactInfo, backContactReferenceOpId: Int): List<ContentProviderOperation> {
        return info.groups
            .filter { it.title.isNotBlank() }
            .map {
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, backContactReferenceOpId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, it.groupId)
                    .build()
            }
    }

    /**
     * Returns null for a blank company so buildContactOps can leave the organization row out.
     */
    private fun buildOrganizationOp(info: ContactInfo, backContactReferenceOpId: Int): ContentProviderOperation? {
        return info.contact.company.takeUnless { it.isBlank() }?.let {
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, backContactReferenceOpId)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, info.contact.company)
                .build()
        }
    }

    /**
     * Only the formatted address column is written; no structured street or city columns are
     * filled.
     */
    private fun buildAddressOp(address: ContactExtendedData.Address, backContactReferenceOpId: Int): ContentProviderOperation {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, backContactReferenceOpId)
            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, address.address)
            .build()
    }

    private fun buildWebsiteOp(url: String, backContactReferenceOpId: Int): ContentProviderOperation {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, backContactReferenceOpId)
            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
            .withValue(ContactsContract.CommonDataKinds.Website.URL, url)
            .build()
    }

    private fun buildEmailOp(email: String, backContactReferenceOpId: Int): ContentProviderOperation {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, backContactReferenceOpId)
            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
            .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email)
            .build()
    }

    /**
     * Notes with null or blank content are dropped, and each remaining note becomes its own row.
     */
    private fun buildNoteOps(info: ContactInfo, backContactReferenceOpId: Int): List<ContentProviderOperation> {
        return info.contact.notes.map { it.content }
            .filterNotNull()
            .filter { it.isNotBlank() }
            .mapNotNull { note ->
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, backContactReferenceOpId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Note.NOTE, note)
                    .build()
            }
    }

    /**
     * The stored number is the formatNumber output, not the raw input. The type comes from the
     * app's phone type mapped to a ContactsContract constant.
     */
    private fun buildPhoneOp(phone: ContactExtendedData.Phone, backContactReferenceOpId: Int): ContentProviderOperation {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, backContactReferenceOpId)
            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumberHelper.formatNumber(phone.phone, true))
            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, phone.type.toContactsContractPhoneType())
            .build()
    }

    /**
     * Used for contact numbers with no matching extended entry: any number that isMobileNumber
     * rejects is treated as a landline.
     */
    private fun phoneTypeOf(phone: String): ContactPhoneType {
        return if (phoneNumberHelper.isMobileNumber(phone)) ContactPhoneType.MOBILE else ContactPhoneType.LAND_LINE
    }

    /**
     * The `when` is exhaustive, so a new ContactPhoneType value will not compile until it is mapped here.
     */
    private fun ContactPhoneType.toContactsContractPhoneType(): Int {
        return when (this) {
            // Landlines are stored as home numbers and faxes as work faxes.
            ContactPhoneType.LAND_LINE -> ContactsContract.CommonDataKinds.Phone.TYPE_HOME
            ContactPhoneType.MOBILE -> ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
            ContactPhoneType.FAX -> ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK
        }
    }

    /**
     * The result is ordered: the name row first, then the optional organization row, then phones,
     * emails, notes, addresses, websites and groups. The name row is always present, so every
     * contact yields at least one data row, and all rows share the same back reference.
     */
    private fun buildContactOps(info: ContactInfo, backContactReferenceOpId: Int): List<ContentProviderOperation> {
        val contactNameOp = buildNameOp(info, backContactReferenceOpId)
        val organizationOp = buildOrganizationOp(info, backContactReferenceOpId)

        // Blank numbers are filtered after merging, so a blank extended phone never produces a
        // row.
        val phoneNumberOps = mergePhoneNumbers(info).filter { it.phone.isNotBlank() }.map { buildPhoneOp(it, backContactReferenceOpId) }
        // extractNicknames returns email addresses, so these become Email rows.
        val emailOps = extractNicknames(info).filter { it.isNotBlank() }.map { buildEmailOp(it, backContactReferenceOpId) }
        val noteOps = buildNoteOps(info, backContactReferenceOpId)
        val addressOps = extractAddresses(info).filter { it.address.isNotBlank() }.map { buildAddressOp(it, backContactReferenceOpId) }
        val websiteOps = extractWebsites(info).filter { it.url.isNotBlank() }.map { buildWebsiteOp(it.url, backContactReferenceOpId) }
        val groupOps = buildGroupMembershipOps(info, backContactReferenceOpId)

        // The let adds the organization row only when one was built.
        return listOf(contactNameOp)
            .let { ops ->
                organizationOp?.let { ops.plus(it) } ?: ops
            }
            .plus(phoneNumberOps)
            .plus(emailOps)
            .plus(noteOps)
            .plus(addressOps)
            .plus(websiteOps)
            .plus(groupOps)
    }

    /**
     * Each number on the contact is matched against the extended phones. A match reuses that entry
     * and keeps its stored type; otherwise a new entry is made with a guessed type. The extended
     * phones are then appended, and distinct() drops equal entries, so a matched entry, being the
     * same object, appears once. Example: a contact phone normalizing to "5550100" with an
     * extended entry of that normalized value gives one row, and an unmatched extended entry still
     * gets its own row.
     */
    private fun mergePhoneNumbers(info: ContactInfo): List<ContactExtendedData.Phone> {
        val contactExtendedData = info.contactExtendedData?.phones ?: listOf()
        return info.contact.phones
            .map { phoneNumber ->
                val normalizedPhone = phoneNumberHelper.normalizeDigits(phoneNumber)
                // Comparing with the raw string as well catches extended entries whose normalized
                // value equals the contact number exactly as stored.
                contactExtendedData.find { it.normalizedPhoneNumber == normalizedPhone || it.normalizedPhoneNumber == phoneNumber } ?: run {
                    ContactExtendedData.Phone(
                        phoneTypeOf(normalizedPhone),
                        phoneNumber,
                        normalizedPhone,
                    )
                }
            }.plus(contactExtendedData)
            .distinct()
    }

    private fun extractAddresses(info: ContactInfo): List<ContactExtendedData.Address> {
        // Empty when there is no extended data, so no address rows are built.
        return info.contactExtendedData?.address ?: listOf()
    }

    private fun extractNicknames(info: ContactInfo): List<String> {
        // Returns the address of each extended email, or an empty list without extended data.
        return info.contactExtendedData?.emails?.map { it.address } ?: listOf()
    }

    private fun extractWebsites(info: ContactInfo): List<ContactExtendedData.Url> {
        // Empty when there is no extended data.
        return info.contactExtendedData?.urls ?: listOf()
    }

    private fun buildRawContactOp(account: SystemContactsAccount): ContentProviderOperation {
        // This insert produces the raw contact id that every data row's back reference resolves
        // to.
        return ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type)
            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account.name)
            .build()
    }

    private fun buildAccountInsertOps(
        info: ContactInfo,
        account: SystemContactsAccount,
        backContactReferenceOpId: Int
    ): List<ContentProviderOperation> {
        // The raw contact op comes first, so backContactReferenceOpId must equal the index at
        // which this list starts in its batch.
        return listOf(buildRawContactOp(account)) + buildContactOps(info, backContactReferenceOpId)
    }

    fun createInsertOperations(
        contact: Contact,
        groups: List<DeviceContactGroup>,
        account: SystemContactsAccount,
    ): List<ContentProviderOperation> {
        val info = ContactInfo(
            contact,
            groups,
            if (contact.extendedData.isNotBlank()) {
                // Extended data is parsed from the contact's own string only when that string is
                // not blank.
                localContactRepository.parseContactData(contact.extendedData)
            } else {
                null
            }
        )
        // Index 0 holds only when this list is applied at the start of its batch, for example as a
        // batch of its own.
        return listOf(buildRawContactOp(account)) + buildContactOps(info, 0)
    }

    /**
     * Creates a list of batches of ContentProviderOperations for insert contacts.
     * Each batch contains operations for one or more contacts up to the specified batch size.
     * Operations within a single contact are kept together to maintain referential integrity.
     *
     * @param contacts List of pairs containing contacts and their associated groups
     * @param account The system contacts account to insert the contacts into
     * @param chunkSize Maximum number of operations in each batch
     * @return List of batches, where each batch is a list of ContentProviderOperations
     */
    fun createBatchedOperations(
        contacts: List<Pair<InsertContactUseCase.ContactData, List<DeviceContactGroup>>>,
        account: SystemContactsAccount,
        chunkSize: Int
    ): List<List<ContentProviderOperation>> {
        val batches = mutableListOf<List<ContentProviderOperation>>()
        var currentBatch = mutableListOf<ContentProviderOperation>()

        contacts.map { (data, groups) ->
            data.contact.run {
                // Extended data already present on the ContactData wins. Otherwise the contact's
                // extendedData string is parsed when it is not blank, and the result is null when
                // it is blank.
                ContactInfo(
                    this,
                    groups,
                    data.contactExtendedData ?: run {
                        if (extendedData.isNotBlank()) {
                            localContactRepository.parseContactData(extendedData)
                        } else {
                            null
                        }
                    }
                )
            }
        }.forEach { dataRow ->
            // The raw contact insert comes first, so its index in the batch is the current batch size
            val operations = buildAccountInsertOps(dataRow, account, currentBatch.size)

            // If adding this contact's operations would exceed the batch size,
            // start a new batch
            if (currentBatch.size + operations.size > chunkSize) {
                // Save the current batch
                batches.add(currentBatch.toList())
                // toList() copies the batch before clear(), so the saved batch is not emptied.
                // Example with chunkSize 10: a first contact of 4 ops takes indices 0–3, and a
                // second contact of 7 would reach 11. So the first batch is closed, and the second
                // contact's ops are rebuilt with back reference 0, because its raw contact now
                // sits at index 0. A contact is never split, so one with more ops than chunkSize
                // still goes into a single batch.
                currentBatch.clear()

                // Start a new batch with this contact's operations
                currentBatch.addAll(buildAccountInsertOps(dataRow, account, 0))
            } else {
                // Add this contact's operations to the current batch
                currentBatch.addAll(operations)
            }
        }

        // Add any remaining operations to the final batch
        if (currentBatch.isNotEmpty()) {
            batches.add(currentBatch.toList())
            currentBatch.clear()
        }

        // An empty contacts list gives an empty list of batches.
        return batches
    }

}
