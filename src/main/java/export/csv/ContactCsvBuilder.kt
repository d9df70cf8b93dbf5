/*
 * Turns board contacts and the full list of custom fields into a CsvDocument. The title row holds
 * the localized fixed labels followed by one name per custom field, and each contact gets one row.
 * A row is filled from the contact's parsed display name, its merged phone list, its email,
 * address and URL lists, its notes with timestamps and its tag titles. Its custom field values are
 * then attached in the same field order as the title row. The fixed labels are read once, when the
 * builder is created.
 */
package export.csv

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context
import app.mitania.BoardContactWithCustomFields
import app.mitania.BoardItem
import app.customfield.model.CustomField
import app.util.ContactNameParser
import app.util.nullIfBlank
import app.util2.PhoneFormatter
import contact2.ContactExtendedData.Phone
import contacttype.AddressType
import contacttype.ContactPhoneType
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ContactCsvBuilder(private val context: Context, private val phoneNumberHelper: PhoneFormatter) {

    /**
     * Must be declared before titles, because property initializers run in declaration order and
     * titles calls these getters during construction.
     */
    private val columnTitles = ColumnTitles()
    /**
     * Fixed column headers, resolved once at construction; buildTitleRow appends custom field
     * names after them.
     */
    private val titles = listOf(
        columnTitles.firstNameLabel,
        columnTitles.middleNameLabel,
        columnTitles.lastNameLabel,
        columnTitles.webPageLabel,
        columnTitles.notesLabel,
        columnTitles.emailLabel,
        columnTitles.email2Label,
        columnTitles.email3Label,
        columnTitles.homePhoneLabel,
        columnTitles.homePhone2Label,
        columnTitles.mobilePhoneLabel,
        columnTitles.homeFaxLabel,
        columnTitles.homeAddressLabel,
        columnTitles.jobTitleLabel,
        columnTitles.businessAddressLabel,
        columnTitles.otherPhoneLabel,
        columnTitles.otherAddressLabel,
        columnTitles.categoriesLabel,
    )

    private fun BoardItem.getAddresses() = contactExtendedData?.address ?: emptyList()

    /**
     * Returns one entry per field in allCustomFields, in that order, matched by uuid; a field the
     * contact lacks gives null, so the list length always equals allCustomFields.size and lines up
     * with the appended title columns.
     */
    private fun BoardContactWithCustomFields.getCustomFieldValues(allCustomFields: List<CustomField>): List<String?> {
        return allCustomFields.map { customField ->
            this.customFields.find { customField.uuid == it.field.uuid }?.value?.value
        }
    }

    /**
     * Returns the addresses of the extended-data emails, or an empty list; buildContactRow fills
     * the three email columns from it.
     */
    private fun BoardItem.getGroupNames() = contactExtendedData?.emails?.map { it.address } ?: emptyList()

    private fun buildDefaultTitleRow() = CSVTitleRow(titles)

    /**
     * Custom field names follow the fixed titles in list order; an empty list gives just the fixed
     * titles.
     */
    private fun buildTitleRow(customFields: List<CustomField>): CSVTitleRow {
        if (customFields.isEmpty()) return buildDefaultTitleRow()
        return CSVTitleRow(titles + customFields.map { it.name })
    }

    /**
     * A null number is checked as an empty string, and anything the formatter does not report as
     * mobile counts as a land line.
     */
    private fun getPhoneType(phone: String?) = if (phoneNumberHelper.isMobileNumber(phone.orEmpty())) ContactPhoneType.MOBILE else ContactPhoneType.LAND_LINE

    /**
     * Each note becomes its trimmed content plus one created/updated label, the notes are joined
     * by newlines, and the powered-by mark follows after a blank line; with no notes the cell
     * holds only the mark.
     */
    private fun BoardItem.buildNotes(): String {
        val poweredByMark = context.getString(R.string.export_powered_by_mark)
        val notes = contact?.notes
        if (notes.isNullOrEmpty()) return poweredByMark

        // The second trim drops the trailing space when a note has no timestamp; reduce cannot
        // fail because the empty case returned above.
        return notes
                .map { "${it.content.orEmpty().trim()} ${formatTimestamp(it.createdAt, it.updatedAt).orEmpty()}" }
                .map { it.trim() }
                .reduce { acc, other -> "$acc\n$other" } +
                "\n\n" +
                poweredByMark
    }

    // Contact numbers missing from the extended data are added as new phone entries.
    private fun BoardItem.getPhones(): List<Phone> {
        val phones = contactExtendedData?.phones ?: emptyList()
        // Each contact number reuses the extended entry whose normalized number equals it, or else
        // gets a new entry carrying a normalized copy; the extended phones are then appended and
        // distinct drops the repeats, so a reused entry appears once and stays ahead of the rest.
        return (contact?.phones.orEmpty().map { number ->
            phones.firstOrNull { phone -> phone.normalizedPhoneNumber == number }
                ?: Phone(
                    type = getPhoneType(normalizedPhone),
                    phone = number,
                    normalizedPhoneNumber = phoneNumberHelper.normalize(number)
                )
        } + phones).distinct()
    }

    /**
     * All tag titles share one cell, separated by semicolons; with no tags the cell is an empty
     * string, not null.
     */
    private fun BoardItem.joinCategories() = contact?.tags.orEmpty().joinToString(";") { it.title }

    /**
     * Returns one label: when both stamps exist and differ, the updated label wins; equal stamps
     * or only createdAt give the created label; only updatedAt gives the updated label; neither
     * gives null. The pattern has no year and follows the device locale.
     */
    private fun formatTimestamp(createdAt: Long?, updatedAt: Long?): String? {
        val df: DateFormat = SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault())

        return when {
            createdAt == null && updatedAt == null -> null
            createdAt != null && updatedAt != null -> if (updatedAt != createdAt) {
                StringResources.getString(context, R.string.export_updated) + " " + df.format(Date(updatedAt))
            } else {
                StringResources.getString(context, R.string.export_created) + " " + df.format(Date(createdAt))
            }
            updatedAt != null -> StringResources.getString(context, R.string.export_updated) + " " +
                    df.format(Date(updatedAt))
            createdAt != null -> StringResources.getString(context, R.string.export_created) + " " + df.format(Date(createdAt))
            else -> null
        }
    }

    /**
     * The contact columns are built first, and copy then sets the custom values from the same
     * allCustomFields list the title row uses.
     */
    private fun toCsvRow(contact: BoardContactWithCustomFields, allCustomFields: List<CustomField>): CsvContactRow {
        val csvContactRow = buildContactRow(contact.boardContact)
        val customFieldValues = contact.getCustomFieldValues(allCustomFields)
        return csvContactRow.copy(customFieldValues = customFieldValues)
    }

    private fun buildContactRow(item: BoardItem): CsvContactRow {
        val nameInfo = ContactNameParser.parseName(item.contact?.displayName, fullSuffix = true)
        val lastName = nameInfo?.lastName
        val suffix = nameInfo?.suffix
        // The suffix stays in the last-name column, so "Smith" and "Jr." give "Smith Jr."; with
        // both missing the joined " " trims to blank and becomes null.
        val lastNameWithSuffix = "${lastName.orEmpty()} ${suffix.orEmpty()}".trim().nullIfBlank()
        val emails = item.getGroupNames()
        val phones = item.getPhones()
        val addresses = item.getAddresses()
        val urls = item.getUrls()

        return CsvContactRow(
                firstName = nameInfo?.firstName,
                middleName = nameInfo?.middleName,
                lastName = lastNameWithSuffix,
                webPage = urls.firstOrNull()?.url,
                notes = item.buildNotes(),

                email = emails.getOrNull(0),
                email2 = emails.getOrNull(1),
                email3 = emails.getOrNull(2),

                homePhone = phones.filter { it.type == ContactPhoneType.LAND_LINE }.map { it.normalizedPhoneNumber }.getOrNull(0),
                homePhone2 = phones.filter { it.type == ContactPhoneType.LAND_LINE }.map { it.normalizedPhoneNumber }.getOrNull(1),
                mobilePhone = phones.filter { it.type == ContactPhoneType.MOBILE }.map { it.normalizedPhoneNumber }.getOrNull(0),
                homeFax = phones.filter { it.type == ContactPhoneType.FAX }.map { it.normalizedPhoneNumber }.getOrNull(0),

                homeAddress = addresses.firstOrNull { it.type == AddressType.HOME }?.address,
                businessAddress = addresses.firstOrNull { it.type == AddressType.WORK }?.address,
                otherAddress = addresses.firstOrNull { it.type == AddressType.OTHER }?.address,

                jobTitle = item.contact?.fullJobTitle,
                categories = item.joinCategories()
        )
    }

    private fun BoardItem.getUrls() = contactExtendedData?.urls ?: emptyList()

    /**
     * The title row and every contact row come from the one allCustomFields argument, which keeps
     * custom columns and values aligned; an empty contacts list gives a document with only the
     * title row.
     */
    fun buildDocument(
            contacts: List<BoardContactWithCustomFields>,
            allCustomFields: List<CustomField>
    ) =
            CsvDocument(
                    format = CsvFormat.RFC4180,
                    titleRow = buildTitleRow(allCustomFields),
                    contactsRows = contacts.map { toCsvRow(it, allCustomFields) }
            )

    /**
     * Inner so the getters can reach the builder's context; each getter looks its string up again
     * on every access.
     */
    inner class ColumnTitles {
        val firstNameLabel get() = StringResources.getString(context, R.string.export_first_name)
        val middleNameLabel get() = StringResources.getString(context, R.string.export_middle_name)
        val lastNameLabel get() = StringResources.getString(context, R.string.export_last_name)

        val webPageLabel get() = StringResources.getString(context, R.string.export_web_page)

        val notesLabel get() = StringResources.getString(context, R.string.export_notes)

        val emailLabel get() = StringResources.getString(context, R.string.export_email)
        val email2Label get() = StringResources.getString(context, R.string.export_email_2)
        val email3Label get() = StringResources.getString(context, R.string.export_email_3)

        val homePhoneLabel get() = StringResources.getString(context, R.string.export_home_phone)
        val homePhone2Label get() = StringResources.getString(context, R.string.export_home_phone_2)
        val mobilePhoneLabel get() = StringResources.getString(context, R.string.export_mobile_phone)
        val homeFaxLabel get() = StringResources.getString(context, R.string.export_home_fax)

        val homeAddressLabel get() = StringResources.getString(context, R.string.export_home_address)
        val businessAddressLabel get() = StringResources.getString(context, R.string.export_business_address)
        val otherAddressLabel get() = StringResources.getString(context, R.string.export_other_address)

        val jobTitleLabel get() = StringResources.getString(context, R.string.export_job_title)
        val otherPhoneLabel get() = StringResources.getString(context, R.string.export_other_phone)

        val categoriesLabel get() = StringResources.getString(context, R.string.export_categories)
    }
}
