package app.settings

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.util.nullIfBlank
import app.util2.PhoneFormatter
import contact2.ContactExtendedData
import contact2.CustomFieldValueData
import contact2.CustomFieldValuesList
import contact2.withNonBlankValues

abstract class ContactFormViewModel(private val phoneNumberHelper: PhoneFormatter): BaseViewModel(), ContactForm {
    private val customFieldsEnabled = true
    override val items: MutableLiveData<List<ContactForm.FormItem>> = MutableLiveData(listOf(ContactForm.FormItem.Separator))

    override fun showValidationErrors(showErrors: Boolean) {
        // Both flags come from buildFormState, which counts only non-empty values. A group of
        // blank fields is therefore flagged.
        val isInvalidPhone = buildFormState().phones.isEmpty()
        val isInvalidEmail = buildFormState().emails.isEmpty()

        // Items are rebuilt rather than mutated, so observers receive a new list with new
        // instances. A null list stays null.
        val newList = items.value?.map { item ->
            when(item) {
                is ContactForm.FormItem.EmailItem -> ContactForm.FormItem.EmailItem(item.value, isInvalidEmail)
                is ContactForm.FormItem.PhoneItem -> ContactForm.FormItem.PhoneItem(item.value, item.phoneType,
                    isVisible = item.isVisible, isEnabled = item.isEnabled, showValidationError = isInvalidPhone)
                else -> item
            }
        }
        items.value = newList
    }

    /**
     * In each group that has items, empty fields are dropped except the last, and the group always
     * ends with one empty field. Example: phones "a", "", "b" become "a", "b", "", each followed
     * by a Header.
     */
    override fun ensureTrailingEmptyFields() {
        val data = getItemsSnapshot()
        // remove empty inner fields, but keep one at the last position
        // there are several groups of fields:
        // PHONE
        val phones = data.filterIsInstance<ContactForm.FormItem.PhoneItem>()
        // The range 0..size-2 leaves out the last item and is empty for a single item, so a lone
        // field is never removed.
        for(i in 0..phones.size-2) {
            if(phones[i].value.isEmpty()) {
                // indexOf uses equals. These item classes keep identity equality, so this finds
                // this exact instance even when another item holds the same text.
                val pos = data.indexOf(phones[i])
                // Each item is expected to be followed by a Header. After the first removeAt,
                // that Header shifts into pos and is removed next.
                data.removeAt(pos) //PhoneItem
                data.removeAt(pos) //Header
            }
        }
        // let's add an empty field if needed
        if(phones.isNotEmpty() && phones.last().value.isNotEmpty()) {
            val pos = data.indexOf(phones.last())
            data.add(pos + 1, ContactForm.FormItem.Header)
            data.add(pos + 2, ContactForm.FormItem.PhoneItem())
        }
        // EMAIL
        val emails = data.filterIsInstance<ContactForm.FormItem.EmailItem>()
        for(i in 0..emails.size-2) {
            if(emails[i].value.isEmpty()) {
                val pos = data.indexOf(emails[i])
                data.removeAt(pos) //EmailItem
                data.removeAt(pos) //Header
            }
        }
        // let's add an empty field if needed
        if(emails.isNotEmpty() && emails.last().value.isNotEmpty()) {
            val pos = data.indexOf(emails.last())
            data.add(pos + 1, ContactForm.FormItem.Header)
            data.add(pos + 2, ContactForm.FormItem.EmailItem())
        }
        // BIRTHDAY
        val birthdays = data.filterIsInstance<ContactForm.FormItem.BirthdayItem>()
        for(i in 0..birthdays.size-2) { // remove all for all except last
            if(birthdays[i].value.isEmpty()) {
                val pos = data.indexOf(birthdays[i])
                data.removeAt(pos) //BirthdayItem[i]
                data.removeAt(pos) //Header
            }
        }
        // let's add an empty field if needed
        if(birthdays.isNotEmpty() && birthdays.last().value.isNotEmpty()) {
            val pos = data.indexOf(birthdays.last())
            data.add(pos + 1, ContactForm.FormItem.Header)
            data.add(pos + 2, ContactForm.FormItem.BirthdayItem())
        }
        // WEBSITE
        val web = data.filterIsInstance<ContactForm.FormItem.WebsiteItem>()
        for(i in 0..web.size-2) { // remove all for all except last
            if(web[i].value.isEmpty()) {
                val pos = data.indexOf(web[i])
                data.removeAt(pos) //WebsiteItem
                data.removeAt(pos) //Header
            }
        }
        // let's add an empty field if needed
        if(web.isNotEmpty() && web.last().value.isNotEmpty()) {
            val pos = data.indexOf(web.last())
            data.add(pos + 1, ContactForm.FormItem.Header)
            data.add(pos + 2, ContactForm.FormItem.WebsiteItem())
        }
        // ADDRESS
        val addresses = data.filterIsInstance<ContactForm.FormItem.AddressItem>()
        for(i in 0..addresses.size-2) {
            if(addresses[i].value.isEmpty()) {
                val pos = data.indexOf(addresses[i])
                data.removeAt(pos) //AddressItem
                data.removeAt(pos) //Header
            }
        }
        // let's add an empty field if needed
        if(addresses.isNotEmpty() && addresses.last().value.isNotEmpty()) {
            val pos = data.indexOf(addresses.last())
            data.add(pos + 1, ContactForm.FormItem.Header)
            data.add(pos + 2, ContactForm.FormItem.AddressItem())
        }
        // CUSTOM FIELDS
        if(!customFieldsEnabled) {
            val customs = data.filterIsInstance<ContactForm.FormItem.CustomFieldItem>()
            // go through all custom field items
            for (c in customs) {
                // now for each custom field uuid we have to do the same operations as above
                val customs2 = data.filterIsInstance<ContactForm.FormItem.CustomFieldItem>()
                    .filter { it.customField.uuid == c.customField.uuid }
                for (i in 0..customs2.size - 2) { // remove all for all except last
                    if (customs2[i].value.isEmpty()) {
                        val pos = data.indexOf(customs2[i])
                        data.removeAt(pos) //CustomFieldItem
                        data.removeAt(pos) //Header
                    }
                }
                // let's add an empty field if needed
                if (customs2.isNotEmpty() && customs2.last().value.isNotEmpty()) {
                    val pos = data.indexOf(customs2.last())
                    data.add(pos + 1, ContactForm.FormItem.Header)
                    data.add(pos + 2, ContactForm.FormItem.CustomFieldItem(c.customField))
                }
            }
        }
        // update list
        items.value = data
    }

    protected fun removeSeparators() {
        items.value = getItemsSnapshot() - ContactForm.FormItem.Footer
    }

    /**
     * Empty and whitespace-only values are filtered out, so a custom field holding only spaces is
     * not returned.
     */
    protected open fun getFilledCustomFields(): CustomFieldValuesList {
        val filledCustomFields = getItemsSnapshot()
            .asSequence()
            .filter { it.value.isNotEmpty() }
            .filterIsInstance<ContactForm.FormItem.CustomFieldItem>()
            .map { CustomFieldValueData(customField = it.customField, value = it.value.nullIfBlank()) }
            .filterNot { it.value.isNullOrBlank() }
            .toList()

        return CustomFieldValuesList(filledCustomFields).withNonBlankValues()
    }

    protected fun buildFormState(): ContactExtendedData {
        val phones = mutableListOf<ContactExtendedData.Phone>()
        val emails = mutableListOf<ContactExtendedData.Email>()
        val urls = mutableListOf<ContactExtendedData.Url>()
        val addresses = mutableListOf<ContactExtendedData.Address>()
        val events = mutableListOf<ContactExtendedData.Event>()

        // Skipping empty values also skips Header, Separator and other items with "".
        // CustomFieldItem has no branch here and is not part of this state.
        getItemsSnapshot().filter { it.value.isNotEmpty() }.forEach {
            when(it) {
                is ContactForm.FormItem.PhoneItem -> phones += ContactExtendedData.Phone(type = it.phoneType, phone = it.value,
                    normalizedPhoneNumber = phoneNumberHelper.normalize(it.value))
                is ContactForm.FormItem.EmailItem -> emails += ContactExtendedData.Email(address = it.value)
                is ContactForm.FormItem.WebsiteItem -> urls += ContactExtendedData.Url(url = it.value)
                is ContactForm.FormItem.AddressItem -> addresses += ContactExtendedData.Address(type = it.addressType, address = it.value)
                is ContactForm.FormItem.BirthdayItem -> events += ContactExtendedData.Event(type = it.birthdayType, day = it.day, month = it.month, year = it.year)
                else -> Unit
            }
        }

        return ContactExtendedData(phones, emails, urls, addresses, events)
    }

    override fun validate(): Boolean {
        // One non-empty phone or one non-empty email is enough, as documented on
        // ContactForm.validate.
        return buildFormState().phones.isNotEmpty() || buildFormState().emails.isNotEmpty()
    }

    /**
     * This returns a fresh copy, so edits stay local until they are assigned back to items. A null
     * value becomes an empty list.
     */
    protected fun getItemsSnapshot() = items.value?.toMutableList() ?: mutableListOf()

    companion object
}
