/*
 * Wraps a device contact with a mutable checked flag; its section title is the name's first
 * character, or a space when the name is empty.
 */
package app.contacts6

import app.contacts.fastscroll.SectionTitleProvider
import contacts2.SimpleDeviceContact

data class CheckedContact(
    val simpleDeviceContact: SimpleDeviceContact,
    var isChecked: Boolean,
    val stickyWord: String = simpleDeviceContact.name.firstOrNull()?.toString().orEmpty().takeIf { it.isNotEmpty() } ?: " ",
) : SectionTitleProvider {
    override val sectionTitle: String = stickyWord
}
