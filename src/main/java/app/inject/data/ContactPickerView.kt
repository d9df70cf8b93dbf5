/*
 * Receives picker results: the chosen contact's info, or a request to close.
 */
package app.inject.data

interface ContactPickerView {
    fun onContactSelected(contactInfo: ContactInfo)
    fun close()
}
