/*
 * Builds the item list for the contact creation form and saves a new contact with its details.
 * Custom field definitions load asynchronously in init, and the items are appended to the current
 * list on the main thread. Saving runs as one serial Completable: the contact record, then its
 * extended data, then each tag, then the custom field values, then sync. Once that chain
 * completes, the contact's uuid is emitted through savedUuid.
 */
package contact.create

import app.analytics.TagAnalytics
import app.collab.talvimex.CollabTagBoardRepository
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnComplete
import app.customfield.data.CustomFieldStore
import app.customfield.model.CustomField
import app.livedata.SingleLiveEvent
import app.livedata.UnitLiveEvent
import app.settings.ContactForm
import app.settings.ContactFormViewModel
import app.tags.Tag
import app.util2.PhoneFormatter
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeSingleOnMain
import analytics.EventSink
import contact2.ContactRepository
import contact2.Contact
import contact2.hasValues
import torsalin.ContactCustomFieldSaver
import io.reactivex.Completable

class ContactInfoViewModel(
    private val contactInfoUseCase: ContactRepository,
    customFieldRepository: CustomFieldStore,
    private val tagUseCase: CollabTagBoardRepository,
    private val saveCustomFieldsUseCase: ContactCustomFieldSaver,
    private val analyticsTracker: EventSink,
    private val syncUseCase: SyncLocalCallsUseCase,
    phoneNumberHelper: PhoneFormatter,
    args: CreateContactArgs?
) : ContactFormViewModel(
    phoneNumberHelper
), CreateContactViewModel {
    /**
     * Exposed as uiState, but this class never triggers it.
     */
    private val tagLimitEvent = UnitLiveEvent()

    /**
     * Fires once per successful save, carrying the saved contact's uuid.
     */
    private val savedUuid = SingleLiveEvent<String>()

    init {
        removeSeparators()
        val phone = args?.phoneNumber
        // The disposable is kept in the composite so the load is dropped with the view model; the
        // items value is replaced only after the custom fields arrive.
        addToCompositeDisposable(customFieldRepository.getAll()
            .map { customFields -> buildFormItems(phone, customFields) }
            .subscribeSingleOnMain {
                items.value = it

                ensureTrailingEmptyFields()
            })
    }

    /**
     * Each section gets a Footer before it. With two custom fields the list ends Birthday, Footer,
     * CF1, Footer, CF2; with none it ends Birthday, Footer.
     */
    private fun buildFormItems(phoneArg: String?, customFields: List<CustomField>): List<ContactForm.FormItem> {
        // The phone row is prefilled only when the launch arguments carry a phone number.
        val phoneItem = if (phoneArg != null) {
            ContactForm.FormItem.PhoneItem(phoneArg)
        } else {
            ContactForm.FormItem.PhoneItem()
        }
        // New items go after whatever is already in the list rather than replacing it.
        return getItemsSnapshot().asSequence()
            .plus(ContactForm.FormItem.Footer)
            .plus(phoneItem)
            .plus(ContactForm.FormItem.Footer)
            .plus(ContactForm.FormItem.EmailItem())
            .plus(ContactForm.FormItem.Footer)
            .plus(ContactForm.FormItem.WebsiteItem())
            .plus(ContactForm.FormItem.Footer)
            .plus(ContactForm.FormItem.AddressItem())
            .plus(ContactForm.FormItem.Footer)
            .plus(ContactForm.FormItem.BirthdayItem())
            .plus(
                if (customFields.isNotEmpty()) {
                    customFields.flatMap { listOf(ContactForm.FormItem.Footer, ContactForm.FormItem.CustomFieldItem(it)) }
                } else listOf(ContactForm.FormItem.Footer)
            ).toList()
    }

    override val uiState: UnitLiveEvent get() = tagLimitEvent

    override fun getSavedUuid() = savedUuid

    /**
     * True when any phone, email, address, URL or filled custom field is present; name and
     * birthday are not checked.
     */
    override fun isReadOnly(): Boolean {
        val formState = buildFormState()
        val customFieldData = getFilledCustomFields()
        return formState.run {
            phones.isNotEmpty() || emails.isNotEmpty() || address.isNotEmpty() ||
                    urls.isNotEmpty() || customFieldData.hasValues()
        }
    }

    override fun reset() {

    }

    override fun saveContact(contact: Contact) {
        val formState = buildFormState()
        val customFields = getFilledCustomFields()
        // Form values are flattened to plain strings, while tags and other fields keep the values
        // of the passed contact.
        val contacts3 = contact.copy(
            phones = formState.phones.map { it.normalizedPhoneNumber },
            emails = formState.emails.map { it.address },
            addresses = formState.address.map { it.address },
            urls = formState.urls.map { it.url },
        )
        // Starts as an already-completed Completable, so with no tags this step finishes at once.
        var labelSaveCompletable = Completable.complete()
        contact.tags.forEach {
            // One analytics event per tag, sent while the chain is being built, before any save
            // runs.
            analyticsTracker.trackEvent("Add_label", mapOf("screen" to "create_contact"))
            // Appending with andThen saves the tags one after another, in list order.
            labelSaveCompletable = labelSaveCompletable.andThen(
                tagUseCase.saveTag(
                    contact.uuid,
                    it as Tag,
                    actionFrom = TagAnalytics.TagSource.ContactDetails
                )
            )
        }
        // The contact record is written first, and its extended form data follows under the same
        // uuid.
        val contactInfoSaveCompletable =
            contactInfoUseCase.saveContact(contacts3, true)
                .andThen(contactInfoUseCase.saveExtendedData(contact.uuid, formState, false))
        // Final order: contact, extended data, tags, custom fields. A failing step stops every
        // step after it, so savedUuid is not set.
        val customFieldSaveCompletable =
            contactInfoSaveCompletable
                .andThen(labelSaveCompletable)
                .andThen(
                    saveCustomFieldsUseCase.saveCustomFields(
                        contact.uuid,
                        customFields
                    )
                )
        addToCompositeDisposable(
            customFieldSaveCompletable
                .syncOnComplete(syncUseCase)
                .subscribeCompletableOnMain {
                    savedUuid.value = contact.uuid
                })
    }
}
