/*
 * Loads a contact's extended data and its custom field values, turns them into a list of form
 * rows, and later writes the edited rows back. The init block zips the two loads, keeps the
 * results in extendedData and fieldValues, and appends phone, email, website, address, birthday
 * and custom field rows to items. reset reads the form back through buildFormState and
 * getFilledCustomFields, compares it with those stored copies, and chains repository updates for
 * whatever differs, followed by the custom field save and syncOnComplete. Until the load succeeds
 * both stored copies stay null, and reset writes nothing.
 */
package app.settings

import app.account2.retrySingleOnError
import contact.create.CreateContactArgs
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnComplete
import app.customfield.data.CustomFieldRepository
import app.customfield.data.CustomFieldStore
import app.livedata.UnitLiveEvent
import app.util.nullIfBlank
import app.util2.PhoneFormatter
import app.util2.mapSingleList
import app.util2.observeOnMainSingle
import app.util2.subscribeCompletableLogged
import app.util2.subscribeSingleOnIo
import contact2.ContactExtendedData
import contact2.ContactRepository
import contact2.CustomFieldValueData
import contact2.CustomFieldValuesList
import contact2.equalsIgnoringAddressBookFlag
import contact2.withNonBlankValues
import torsalin.CustomFieldsEditor
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy

/**
 * The contact uuid comes from arguments. args only supplies an optional phone number for the blank
 * phone row.
 */
class EditCustomFieldsViewModel(
    private val contactInfoUseCase: ContactRepository,
    private val customFieldRepository: CustomFieldStore,
    private val customFieldValueRepository: CustomFieldRepository,
    private val editCustomFieldsUseCase: CustomFieldsEditor,
    private val syncUseCase: SyncLocalCallsUseCase,
    private val arguments: Arguments,
    phoneNumberHelper: PhoneFormatter,
    args: CreateContactArgs?,
) : ContactFormViewModel(phoneNumberHelper) {

    private val contactUuid: String = arguments.contactUuid

    override val uiState = UnitLiveEvent()

    /**
     * A non-null number prefills the blank phone row that follows the contact's existing phones.
     * Null leaves that row empty.
     */
    private val initialSelection = args?.phoneNumber

    /**
     * The data as loaded, which reset compares the form against. It stays null if the load fails,
     * and then every branch of reset does nothing.
     */
    private var extendedData: ContactExtendedData? = null
    /**
     * The loaded custom field values. reset compares their non-blank entries with the fields
     * filled in the form.
     */
    private var fieldValues: CustomFieldValuesList? = null

    data class Arguments(val contactUuid: String)

    /**
     * removeSeparators runs first, synchronously. The rows below are appended to whatever items
     * already holds, and only once the zipped load emits.
     */
    init {
        removeSeparators()
        /**
         * The zip emits only if both loads succeed. Any error goes to IgnoreErrorHandler and is
         * dropped, so the form keeps its earlier rows and both stored copies stay null.
         */
        addToCompositeDisposable(
            observeOnMainSingle(
                subscribeSingleOnIo(
                    Singles.zip(
                        contactInfoUseCase.getExtendedData(contactUuid),
                        loadFieldValues(contactUuid),
                    ),
                ),
            ).subscribeBy(
                onError = IgnoreErrorHandler,
                onSuccess = { (extendedData, fieldValues) ->
                    this.extendedData = extendedData
                    this.fieldValues = fieldValues

                    // add items
                    val modifiedItems = items.value.orEmpty().toMutableList()

                    modifiedItems.add(ContactForm.FormItem.Footer)
                    modifiedItems += extendedData.phones.mapIndexed { index, phone ->
                        val protectedPhone = index == 0 && phone.phone == PROTECTION_PHONE_NUMBER
                        // Only a first phone equal to PROTECTION_PHONE_NUMBER is hidden and
                        // disabled. Address-book numbers stay visible but are disabled. Example:
                        // [protection, A from address book, B] gives a hidden row, a disabled row
                        // and an editable row.
                        ContactForm.FormItem.PhoneItem(
                            phone = phone.phone,
                            phoneType = phone.type,
                            isVisible = !protectedPhone,
                            isEnabled = !(phone.isAddressBookNumber || protectedPhone),
                        )
                    }.flatMap {
                        // Each filled row is followed by a Header. Two phones therefore give
                        // Phone, Header, Phone, Header, then the blank phone row and a Footer.
                        listOf(it, ContactForm.FormItem.Header)
                    }
                    modifiedItems.add(
                        if (initialSelection != null) {
                            ContactForm.FormItem.PhoneItem(phone = initialSelection)
                        } else {
                            ContactForm.FormItem.PhoneItem()
                        },
                    )
                    modifiedItems.add(ContactForm.FormItem.Footer)

                    modifiedItems += extendedData.emails.map {
                        ContactForm.FormItem.EmailItem(
                            email = it.address,
                        )
                    }.flatMap {
                        listOf(it, ContactForm.FormItem.Header)
                    }
                    modifiedItems.add(ContactForm.FormItem.EmailItem())
                    modifiedItems.add(ContactForm.FormItem.Footer)

                    modifiedItems += extendedData.urls.map {
                        ContactForm.FormItem.WebsiteItem(
                            site = it.url,
                        )
                    }.flatMap {
                        listOf(it, ContactForm.FormItem.Header)
                    }
                    modifiedItems.add(ContactForm.FormItem.WebsiteItem())
                    modifiedItems.add(ContactForm.FormItem.Footer)

                    modifiedItems += extendedData.address.map {
                        ContactForm.FormItem.AddressItem(
                            address = it.address,
                            addressType = it.type,
                        )
                    }.flatMap {
                        listOf(it, ContactForm.FormItem.Header)
                    }
                    modifiedItems.add(ContactForm.FormItem.AddressItem())
                    modifiedItems.add(ContactForm.FormItem.Footer)

                    modifiedItems += extendedData.events.map {
                        ContactForm.FormItem.BirthdayItem(
                            birthdayType = it.type,
                            day = it.day,
                            month = it.month,
                            year = it.year,
                        )
                    }.flatMap {
                        listOf(it, ContactForm.FormItem.Header)
                    }
                    modifiedItems.add(ContactForm.FormItem.BirthdayItem())

                    if (fieldValues.values.isNotEmpty()) {
                        // Each custom field row is preceded by its own Footer, and a null value is
                        // shown as an empty string. With no custom fields, a single Footer closes
                        // the birthday section instead.
                        modifiedItems += fieldValues.values.flatMap { fieldValue ->
                            listOf(
                                ContactForm.FormItem.Footer,
                                ContactForm.FormItem.CustomFieldItem(
                                    customField = fieldValue.customField,
                                    customFieldValue = fieldValue.value.orEmpty(),
                                ),
                            )
                        }
                    } else {
                        modifiedItems.add(ContactForm.FormItem.Footer)
                    }

                    items.value = modifiedItems

                    ensureTrailingEmptyFields()
                },
            ),
        )
    }

    /**
     * The contact's stored values come first in the zip, so FieldValueZipper keeps them over the
     * blank entries made from every defined field. Example: fields A and B exist and the contact
     * has a value only for B, giving [B with value, A blank], ordered by createdAt.
     */
    private fun loadFieldValues(contactUuid: String): Single<CustomFieldValuesList> =
        Single.zip(
            mapSingleList(customFieldValueRepository.getInfoByContact(contactUuid), MapContactFieldValues(contactUuid)),
            mapSingleList(customFieldRepository.getAll(), MapUuidFieldValue(contactUuid)),
            FieldValueZipper(),
        ).map(::toFieldValues)

    /**
     * Returns false while nothing is loaded. It returns true only when the form state differs from
     * the loaded data even after the address-book flag is ignored.
     */
    private fun hasExtendedDataChanged(changedExtendedData: ContactExtendedData): Boolean =
        extendedData?.let {
            it != changedExtendedData && !equalsIgnoringAddressBookFlag(it, changedExtendedData)
        } ?: false

    /**
     * The form is read back here. Rows with empty text are skipped, whitespace-only values become
     * null through nullIfBlank, and IsBlankValue then drops them, so only custom fields with real
     * text remain.
     */
    override fun getFilledCustomFields(): CustomFieldValuesList =
        items.value.orEmpty().asSequence().filter(HasNonEmptyKey)
            .filterIsInstance<ContactForm.FormItem.CustomFieldItem>()
            .map {
                CustomFieldValueData(
                    customField = it.customField,
                    value = it.value.nullIfBlank(),
                    contactUuid = contactUuid,
                )
            }
            .filterNot(IsBlankValue)
            .toList()
            .let { CustomFieldValuesList(it) }
            .withNonBlankValues()

    /**
     * Despite its name, this saves the edits. It diffs the current form against the loaded copies
     * and subscribes to one repository chain, chosen by whether the basic data changed.
     */
    override fun reset() {
        val oldExtendedData = buildFormState()
        val newCustomFields = getFilledCustomFields()
        // This is true only when values were loaded and their non-blank set differs from the
        // form's. A failed load gives false.
        val hasChangedCustomFields = fieldValues?.withNonBlankValues()?.let { newCustomFields != it } == true
        val saveCustomFields =
            if (hasChangedCustomFields) {
                // This is only built here. It runs when a chain below subscribes to it, is retried
                // on error, and then swallows any error, so it never fails the chain it ends.
                editCustomFieldsUseCase.editCustomFields(arguments.contactUuid, newCustomFields).retrySingleOnError().onErrorComplete()
            } else {
                Completable.complete()
            }
        // A change in the basic data triggers a full diff. Otherwise only the protection number
        // cleanup or the custom field save can run.
        if (hasExtendedDataChanged(oldExtendedData)) {
            extendedData?.let { extendedDataBackUp ->
                // save basics
                val oldPhones = extendedDataBackUp.phones.map { it.normalizedPhoneNumber }
                // Phones are compared by normalizedPhoneNumber, and the other lists by their
                // address or url text. newPhones is mutable so the protection number can be taken
                // out of it.
                val newPhones = oldExtendedData.phones.map { it.normalizedPhoneNumber }.toMutableList()
                val oldEmails = extendedDataBackUp.emails.map { it.address }
                val newEmails = oldExtendedData.emails.map { it.address }
                val oldAddresses = extendedDataBackUp.address.map { it.address }
                val newAddresses = oldExtendedData.address.map { it.address }
                val oldUrls = extendedDataBackUp.urls.map { it.url }
                val newUrls = oldExtendedData.urls.map { it.url }

                // remove protection
                @Suppress("ReplaceGetOrSet")
                val oldExtendedDataProcessed =
                    if (newPhones.size > 1 && newPhones.get(0) == PROTECTION_PHONE_NUMBER && newPhones.size > 1) {
                        // With more than one phone and the protection number first, that number is
                        // dropped both from the diff list and from the data to be saved. Example:
                        // loaded [P, A] and form [P, A, C] give inserted [C] and removed [P].
                        newPhones.removeAt(0)
                        oldExtendedData.copy(phones = oldExtendedData.phones.toMutableList().apply { removeAt(0) })
                    } else {
                        oldExtendedData
                    }
                // minus removes every occurrence found in the other list, so reordering alone
                // yields no change. Example: old [A, B] and new [B, C] give inserted [C] and
                // removed [A].
                val insertedPhones = newPhones.minus(oldPhones)
                val removedPhones = oldPhones.minus(newPhones)
                val insertedEmails = newEmails.minus(oldEmails)
                val removedEmails = oldEmails.minus(newEmails)
                val insertedAddresses = newAddresses.minus(oldAddresses)
                val removedAddresses = oldAddresses.minus(newAddresses)
                val insertedUrls = newUrls.minus(oldUrls)
                val removedUrls = oldUrls.minus(newUrls)

                // The steps run in order through andThen. An error in any repository call stops
                // the remaining steps, including saveCustomFields. The data saved is the form
                // state, minus the protection number when that case applied.
                val updateExtendedData =
                    contactInfoUseCase.updatePhones(arguments.contactUuid, insertedPhones, removedPhones)
                        .andThen(contactInfoUseCase.updateEmails(arguments.contactUuid, insertedEmails, removedEmails))
                        .andThen(
                            contactInfoUseCase.updateAddresses(
                                arguments.contactUuid,
                                insertedAddresses,
                                removedAddresses,
                            ),
                        )
                        .andThen(contactInfoUseCase.updateUrls(arguments.contactUuid, insertedUrls, removedUrls))
                        .andThen(contactInfoUseCase.saveExtendedData(arguments.contactUuid, oldExtendedDataProcessed, false))
                        .andThen(saveCustomFields)

                // The chain is subscribed once, and its disposable is kept with the view model's
                // other subscriptions.
                addToCompositeDisposable(
                    subscribeCompletableLogged(syncOnComplete(updateExtendedData, syncUseCase)),
                )
            }
        } else {
            // With the basics unchanged, a loaded first phone equal to the protection number,
            // among several phones, is still removed before the custom fields are saved.
            extendedData?.let { extendedDataBackUp ->
                // remove protection
                val oldPhones = extendedDataBackUp.phones.map { it.normalizedPhoneNumber }.toMutableList()
                if (oldPhones.size > 1 && oldPhones[0] == PROTECTION_PHONE_NUMBER) {
                    val protectedPhone = oldPhones.removeAt(0)
                    val modifiedExtendedData =
                        extendedDataBackUp.copy(phones = extendedDataBackUp.phones.toMutableList().apply { removeAt(0) })
                    // Only the protection number is removed, with nothing inserted. The data is
                    // then saved without it, followed by the custom fields.
                    val removeProtection =
                        contactInfoUseCase.updatePhones(arguments.contactUuid, emptyList(), listOf(protectedPhone))
                            .andThen(contactInfoUseCase.saveExtendedData(arguments.contactUuid, modifiedExtendedData, false))
                            .andThen(saveCustomFields)
                    addToCompositeDisposable(
                        subscribeCompletableLogged(syncOnComplete(removeProtection, syncUseCase)),
                    )
                } else {
                    // Only the custom field save runs here. When hasChangedCustomFields is false,
                    // saveCustomFields is a Completable that completes at once, and that flag is
                    // also passed to syncOnComplete.
                    addToCompositeDisposable(
                        subscribeCompletableLogged(syncOnComplete(saveCustomFields, syncUseCase, hasChangedCustomFields)),
                    )
                }
            }
        }
    }

    companion object {
        /**
         * It is matched only at index 0. init compares it with the raw phone text, while reset
         * compares it with normalized numbers.
         */
        private const val PROTECTION_PHONE_NUMBER = "00000000000000000000"

        /**
         * This wraps the merged and sorted list as the final step of loadFieldValues.
         */
        private fun toFieldValues(it: List<CustomFieldValueData>) = CustomFieldValuesList(it)
    }
}
