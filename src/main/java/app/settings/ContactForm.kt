/*
 * Declares the contract for a contact data form: a live list of typed form rows plus operations to
 * validate input, flag errors, tidy empty fields and reset. Each row is a FormItem with a mutable
 * string value. The marker objects Header, Footer, Separator and Placeholder carry an empty value.
 * BirthdayItem builds its value from its date parts.
 */
package app.settings

import androidx.lifecycle.LiveData
import app.customfield.model.CustomField
import app.di.services2.DateLabelFormatter
import app.livedata.UnitLiveEvent
import contacttype.AddressType
import contacttype.EventType
import contacttype.ContactPhoneType

/**
 * Interface with common _contact data form_ declarations and operations
 */
interface ContactForm {

    val uiState: UnitLiveEvent
    val items: LiveData<List<FormItem>>

    fun showValidationErrors(showErrors: Boolean = false)
    /**
     * Validate form input
     *
     * @return **true** if data is valid (only when there are *at least 1 phone number* or *1 email* in input)
     */
    fun validate(): Boolean
    fun ensureTrailingEmptyFields()
    fun reset()

    /**
     * Marker objects are singletons, so every Header or Footer in a list is the same instance and
     * shares one mutable value.
     */
    sealed class FormItem(var value: String) {
        object Header : FormItem("")
        object Footer : FormItem("")

        object Separator: FormItem("")
        object Placeholder: FormItem("")

        class PhoneItem(phone: String = "", var phoneType: ContactPhoneType = ContactPhoneType.MOBILE,
                        val isVisible: Boolean = true, val isEnabled: Boolean = true,
                        val showValidationError: Boolean = false): FormItem(phone)

        class EmailItem(email: String = "", val showValidationError: Boolean = false): FormItem(email)
        class WebsiteItem(site: String = ""): FormItem(site)
        class AddressItem(address: String = "", var addressType: AddressType = AddressType.HOME): FormItem(address)

        // The value is formatted once, at construction, and later edits to day, month or year do
        // not change it. For example, BirthdayItem(day = 0, month = 5, year = 1990) gets an empty
        // value.
        class BirthdayItem(
            var birthdayType: EventType = EventType.Birthday,
            var day: Int = 0,
            var month: Int = 0,
            var year: Int = 0
        ): FormItem(formatDate(day, month, year)) {
            /** The event type under the name that the event row uses. */
            var type: EventType
                get() = birthdayType
                set(value) { birthdayType = value }
        }

        class CustomFieldItem(val customField: CustomField, customFieldValue: String = ""): FormItem(customFieldValue)

        class CounterItem protected constructor() : FormItem("") {
            var first = 0
            var second = 0
            var third = 0
        }
    }

    companion object {
        /**
         * Returns an empty string unless all three parts are positive.
         */
        private fun formatDate(day: Int, month: Int, year: Int): String = if (day > 0 && month > 0 && year > 0) DateLabelFormatter.formatDate(day, month, year) else ""
    }

}
