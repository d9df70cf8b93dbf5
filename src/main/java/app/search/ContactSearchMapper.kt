/*
 * Converts contact, note, task and tag data between the search-layer models: stored contacts and
 * device contacts become SearchContactItem, and SearchContactItem, Task, note rows and Tag become
 * ListItem, with HTML highlighting of the query. ListItem is then turned into SearchResultItem for
 * display, where the highlighted HTML strings are parsed into Spanned text. A typical contact path
 * is localToSearchContact, then toSearchItem, then convert. All highlighting shares one tag read
 * lazily from the QueryHolder, and one phone formatter resolved lazily from its Provider.
 */
package app.search

import ai.sync.call.R
import ai.sync.calls.App
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.calls.util.CallFormatter
import contact2.Contact
import contact2.Geospace
import app.contacts.mapping.ContactMapper
import app.content.formatUpdatedOrCreated
import app.di.context.DueDateFormatter
import contacts2.SimpleDeviceContact
import app.contacts3.ContactDisplayFormatter
import app.item.ListItem
import app.link.Link
import app.contacts.dao.ContactRepository
import app.contacts.dao.ExtendedContact
import app.talvimex.views.isDeleted
import app.log.DebugLog
import mapping.ModelMapper
import app.navigation.ScreenKey
import app.note.NoteArgs
import app.notes.model.Note
import app.lanvorix.NoteDetails as NoteSearchRow
import app.search3.SearchContactItem
import app.sync4.SyncStatus
import app.tags.Tag
import app.tags.TagType
import app.tags.containsTitle
import app.tags.toTagItem
import app.task.model.Task
import app.account2.withFallback
import app.util2.PhoneFormatter
import app.util2.currentTimeMillis
import app.util2.wrapForBidi
import java.util.Calendar
import java.util.UUID

/**
 * The phone formatter comes in as a Provider, so nothing is built at construction; it is created
 * on first use through the lazy field below.
 */
class ContactSearchMapper(
        private val app: App,
        private val dueDateFormatter: DueDateFormatter,
        private val searchConfig: QueryHolder,
        private val localContactRepository: ContactRepository,
        private val contactDisplayUtils: ContactDisplayFormatter,
        private val extendedContactConverter: ContactMapper,
        phoneNumberHelperProvider: javax.inject.Provider<PhoneFormatter>,
) {
    /**
     * Provider.get() runs once, on the first formatting call, and that instance is reused by every
     * later call on this mapper.
     */
    private val phoneNumberHelper: Lazy<PhoneFormatter> = lazy { phoneNumberHelperProvider.get() }

    /**
     * searchConfig.query is read only on the first highlight call, so later changes to the
     * QueryHolder do not reach this mapper instance. A null value is passed on to TextHighlighter
     * unchanged.
     */
    private val highlightTag: Lazy<String?> = lazy { searchConfig.query }

    private fun getHighlightTag() = highlightTag.value
    private fun getPhoneNumberHelper() = phoneNumberHelper.value

    /**
     * Orders notes newest first by swapping the arguments to compareValues. For example, with
     * updatedAt 100 and 200, compare(100, 200) calls compareValues(200, 100), which is positive,
     * so the note at 100 sorts after the note at 200.
     */
    class DescendingCallerComparator : Comparator<Note> {
        override fun compare(o: Note, t: Note): Int {
            return compareValues(t.updatedAt, o.updatedAt)
        }
    }

    /**
     * Parses the highlighted HTML fields of a contact row into Spanned and copies the rest
     * unchanged. Job and company are kept both separately and in the combined form built by the
     * display formatter.
     */
    private fun convertContact(source: ListItem.Contact): SearchResultItem {
        val contactUuid = source.contactUuid
        val phone = source.phone
        val formattedPhone = Html.fromHtml(source.formattedPhone.wrapForBidi())
        val phoneList = source.phoneList
        val photoUrl = source.photo
        val contactName = Html.fromHtml(source.name)
        val contactJob = Html.fromHtml(source.job)
        val contactCompany = Html.fromHtml(source.company)
        val isBigSpammer = source.isBigSpammer
        val contactNote = source.note
        val contactSpamCount = source.spamCount
        val contactTagsList = source.tagList
        val isPhoneSearch = source.isPhoneSearch
        val isContactFromServer = source.isContactFromServer
        val isAddressBookOnlyContact = source.isAddressBookOnlyContact
        val isDoNotShowContact = source.isDoNotShowContact
        val isArchived = source.isArchived
        val addressBookLookupKey = source.addressBookLookupKey
        val job = Html.fromHtml(contactDisplayUtils.formatJobAndCompany(source.job, source.company))
        // A missing match stays null rather than becoming an empty Spanned, so the item can tell
        // "no match" apart from "empty text".
        val foundedText = source.foundedField?.let { Html.fromHtml(it) }
        val foundedSimilarText = source.foundedSimilarField?.let { Html.fromHtml(it) }
        val workspaceId = source.workspaceId
        val anchorContactId = source.anchorContactId

        // The arguments are positional, so their order must follow the ContactItem constructor
        // exactly; swapping two Spanned or Boolean arguments would still compile.
        return SearchResultItem.ContactItem(contactUuid, phone, formattedPhone, phoneList, photoUrl, contactName, contactJob, contactCompany, isBigSpammer, contactNote, contactSpamCount, contactTagsList, isPhoneSearch, isContactFromServer, isAddressBookOnlyContact, isDoNotShowContact, isArchived, addressBookLookupKey, job, foundedText, foundedSimilarText, workspaceId, anchorContactId)
    }

    private fun convertNote(source: ListItem.Note): SearchResultItem {
        val noteUuid = source.uuid
        val createdAt = source.createdAt
        val updatedAt = source.updatedAt
        val contactUuid = source.contactUuid
        val contactName = source.name
        val contactPhone = source.phone
        val contactUrl = source.photo
        // The title combines the contact name with a date text built from both createdAt and
        // updatedAt.
        val title = app.getString(
                R.string.title_search_note,
                contactName, formatUpdatedOrCreated(createdAt, updatedAt))

        val noteContent = Html.fromHtml(source.content)
        // NoteArgs carries rawContent, not the highlighted HTML in source.content, so whatever
        // opens the note gets the text without markup.
        val noteArgs = NoteArgs(uuid = noteUuid, content = source.rawContent, updatedAt = updatedAt, createdAt = createdAt, type = source.type)
        return SearchResultItem.NoteItem(noteUuid, contactUuid, contactPhone, contactUrl, title, noteContent, noteArgs)
    }

    private fun convertSectionHeader(source: ListItem.Tag): SearchResultItem {
        return SearchResultItem.TagsItem(source.tag)
    }

    /**
     * Maps a task row. The note itself is reduced to a flag that says whether it has any text.
     */
    private fun convertCallItem(source: ListItem.Task): SearchResultItem {
        val uuid = source.uuid
        val taskText = Html.fromHtml(source.title)
        val taskNote = source.note.isNotEmpty()
        val isReminderExist = source.isReminderExist

        // A due date of 0 or less counts as "no due date" and gives an empty string.
        // taskToSearchItem stores 0 when a task has no due date, so this branch covers that case.
        val taskDate = if (source.dueDate > 0) {
            dueDateFormatter.format(Calendar.getInstance().also {
                it.timeInMillis = source.dueDate
            }, false)
        } else {
            ""
        }
        val isRecurringExist = source.isRecurringExist

        return SearchResultItem.TaskItem(uuid, taskText, taskNote, isReminderExist, isRecurringExist, taskDate)
    }


    /**
     * This `when` has no else branch, so it compiles only because ListItem is sealed. Adding a new
     * subtype fails the build until a branch is added here.
     */
    fun convert(source: ListItem): SearchResultItem {
        return when (source) {
            is ListItem.Contact -> convertContact(source)
            is ListItem.Note -> convertNote(source)
            is ListItem.Tag -> convertSectionHeader(source)
            is ListItem.Task -> convertCallItem(source)
        }
    }


    /**
     * Rebuilds a minimal Contact from a search row. Only the identity, name, photo URL, job,
     * company, phones, lookup key and workspace fields are carried over. The flags are reset to
     * false, the suggestions are empty, tags and notes are empty, and both timestamps are set to
     * the current time.
     */
    fun searchContactToContact(searchItem: SearchResultItem.ContactItem): Contact {
        val now = currentTimeMillis()
        return Contact(
                uuid = searchItem.contactUuid,
                name = searchItem.name.toString(),
                suggestName = "",
                thumbnailUrl = searchItem.photo.linkUrl ?: "",
                jobTitle = searchItem.job.toString(),
                suggestJobTitle = "",
                company = searchItem.company.toString(),
                suggestCompany = "",
                isBigSpammer = false,
                isPersonal = false,
                spamReportCount = 0,
                attrSpammer = false,
                attrNotShow = false,
                isArchived = false,
                hasMeetings = false,
                extendedData = "",
                geospace = Geospace(null, null),
                addressBookContactLookupKey = searchItem.addressBookLookupKey,
                phones = searchItem.phoneList,
                tags = emptyList(),
                notes = emptyList(),
                workspaceId = searchItem.workspaceId,
                anchorContactId = searchItem.anchorContactId,
                createdAt = now,
                updatedAt = now,
                syncStatus = SyncStatus.create(now, now, 0),
                serverId = null
        )
    }

    /**
     * The first phone becomes the main phone. An empty phone list gives "", and that empty string
     * is what gets formatted.
     */
    fun contactToSearchContact(contact: Contact): SearchContactItem {
        val phone = contact.phones.firstOrNull() ?: ""
        return SearchContactItem(
                contactUuid = contact.uuid,
                phone = phone,
                phoneList = contact.phones,
                formattedPhone = getPhoneNumberHelper().formatForDisplay(phone),
                name = contact.name,
                contactName = "",
                suggestName = contact.suggestName,
                jobTitle = contact.jobTitle,
                company = contact.company,
                suggestJobTitle = contact.suggestJobTitle,
                suggestCompany = contact.suggestCompany,
                contactThumbnail = contact.thumbnailUrl,
                thumbnail = "",
                tagList = contact.tags,
                isBigSpammer = contact.isBigSpammer,
                note = "",
                spamCount = contact.spamReportCount,
                isAddressBookOnlyContact = contact.uuid.isEmpty(),
                isDoNotShowContact = contact.attrNotShow,
                isArchived = contact.isArchived,
                addressBookLookupKey = contact.addressBookContactLookupKey,
                workspaceId = contact.workspaceId,
                anchorContactId = contact.anchorContactId
        )
    }


    /**
     * Only the title is highlighted. A null note becomes "" and a null due date becomes 0, which
     * convertCallItem shows as no date.
     */
    fun taskToSearchItem(
            source: Task,
            query: String
    ): ListItem {
        return ListItem.Task(
                uuid = source.id,
                title = TextHighlighter.highlightContent(app, source.title, query, getHighlightTag()),
                note = source.note ?: "",
                isReminderExist = source.reminder != null,
                isRecurringExist = source.repeat != null,
                dueDate = source.dueDate ?: 0L
        )
    }


    /**
     * Builds the display row for one contact. The name, job and company can get the exactly
     * matching alternative value appended, the photo link is chosen, matching extra fields are
     * found, and every text field is highlighted against the query.
     */
    fun toSearchItem(
            source: SearchContactItem,
            query: String,
            words: List<String>? = null
    ): ListItem {
        DebugLog.log(ScreenKey.CONTACTS) { "convert SearchContactItem::$source" }

        var contactName = CallFormatter.buildSearchText(
                        source.name, source.contactName,
                        source.suggestName, source.formattedPhone,
                        source.emails?.firstOrNull() ?: ""
                )

        // append the matching alternative name
        if (!contactName.equals(query, true)) {
            // This appends only when the built name is not itself the query. The suggested name is
            // checked before the stored name, so at most one alternative is added. For example,
            // with built name "Ann Lee", query "annie" and suggestName "Annie", the result is "Ann
            // Lee (Annie)".
            if (source.suggestName.equals(query, true)) {
                contactName = "$contactName (${source.suggestName})"
            } else if (source.name.equals(query, true)) {
                contactName = "$contactName (${source.name})"
            }
        }

        // This variant leaves out the phone. It labels the plain photo link, while the VIP border
        // uses contactName, which may include the appended alternative.
        val contactNameSearch = CallFormatter.buildSearchText(
                source.name, source.contactName,
                source.suggestName, "",
                source.emails?.firstOrNull() ?: ""
        )


        val pickedPhoto = CallFormatter.pickPhoto(source.thumbnail, source.contactThumbnail)
        // The first match wins: a big spammer always gets the missing-photo link, even if a photo
        // exists. Next comes the case with no photo, then the gold border for a "Vip" tag, and
        // otherwise a plain URL.
        val contactPhoto = when {
            source.isBigSpammer -> Link.Missing.MISSING
            pickedPhoto == null -> Link.Empty.EMPTY
            source.tagList.containsTitle("Vip") -> {
                Link.UrlWithBorder(pickedPhoto, contactName, ContextCompat.getColor(app, R.color.gold))
            }
            else -> Link.Url(pickedPhoto, contactNameSearch)
        }

        var contactJobTitle = source.suggestJobTitle.withFallback(source.jobTitle)
        // This is the same rule as for the name: the stored job title is appended in parentheses
        // only when it equals the query and the chosen title does not.
        if (!contactJobTitle.equals(query, true) && source.jobTitle.equals(query, true)) {
            contactJobTitle = "$contactJobTitle (${source.jobTitle})"
        }

        var contactJobCompany = source.suggestCompany.withFallback(source.company)
        if (!contactJobCompany.equals(query, true) && source.company.equals(query, true)) {
            contactJobCompany = "$contactJobCompany (${source.company})"
        }

        // find matched data (email, address, website)

        var founded: String? = findMatchingName(source, query)
        // A similar match is looked for only when there is no exact match and words were given.
        // The first word that matches wins, and the remaining words are not checked.
        var foundedSimilar: String? = null

        words?.let {
            if (founded == null) {
                for (w in it) {
                    val f = findMatchingName(source, w)
                    if (f != null) {
                        foundedSimilar = f
                        break
                    }
                }
            }
        }


        // isPhoneSearch uses TextUtils.isDigitsOnly, which also returns true for an empty query.
        // The found fields are highlighted only when they are non-null.
        return ListItem.Contact(
                contactUuid = source.contactUuid,
                photo = contactPhoto,
                phone = source.phone,
                formattedPhone = TextHighlighter.highlightPhone(app, getPhoneNumberHelper().formatForDisplay(source.phone), query, getHighlightTag())!!,
                phoneList = source.phoneList,
                name = TextHighlighter.highlightContent(app, contactName, query, getHighlightTag()),
                job = TextHighlighter.highlightContent(app, contactJobTitle, query, getHighlightTag()),
                company = TextHighlighter.highlightContent(app, contactJobCompany, query, getHighlightTag()),
                spamCount = source.spamCount,
                note = source.note,
                isBigSpammer = source.isBigSpammer,
                tagList = source.tagList.map { it.toTagItem(TagType.SpaceType) },
                isPhoneSearch = TextUtils.isDigitsOnly(query),
                isContactFromServer = source.isContactFromServer,
                isAddressBookOnlyContact = source.isAddressBookOnlyContact,
                addressBookLookupKey = source.addressBookLookupKey,
                isDoNotShowContact = source.isDoNotShowContact,
                isDeleted = source.isDeleted,
                isArchived = source.isArchived,
                foundedField = founded?.let{TextHighlighter.highlightContent(app, it, query, getHighlightTag())},
                foundedSimilarField = foundedSimilar?.let{TextHighlighter.highlightContent(app, it, query, getHighlightTag())},
                workspaceId = source.workspaceId,
                anchorContactId = source.anchorContactId
        )
    }

    // first email, address or website equal to the query, ignoring case
    private fun findMatchingName(source: SearchContactItem, query: String): String? {
        source.emails?.firstOrNull { it.equals(query, true) }?.let { return it }
        return source.addresses?.firstOrNull { it.equals(query, true) }
                ?: source.websites?.firstOrNull { it.equals(query, true) }
    }

    /**
     * Builds a note row. The picked photo string, which may be null, is passed straight through.
     * The name is built without a phone, and the query is stored in the item together with the raw
     * and the highlighted content.
     */
    fun linkToSearchItem(source: NoteSearchRow, query: String): ListItem {
        val uuid = source.uuid
        val contactUuid = source.contactUuid
        val phone = source.phone
        val photo = CallFormatter.pickPhoto(source.thumbnail, source.contactThumbnail)
        val name = CallFormatter.buildSearchText(
                source.name, source.contactName,
                source.suggestName,
                email = source.email ?: ""
        )
        val rawContent = source.content
        val content = TextHighlighter.highlightContent(app, source.content, query, getHighlightTag())
        val createdAt = source.createdAt
        val updatedAt = source.updatedAt
        val type = source.noteType
        return ListItem.Note(uuid, contactUuid, phone, photo, name, content, rawContent, query, updatedAt, createdAt, type)
    }

    /**
     * Recent tags become tag rows of type SpaceType.
     */
    fun recentToSearchItem(source: Tag): ListItem {
        return ListItem.Tag(source.toTagItem(TagType.SpaceType))
    }

    /**
     * Merges a stored contact with its optional device contact. Names, job and spam data come from
     * the stored contact. The extra name, avatar and lookup key come from the device contact, and
     * the email, address and website lists join both sources.
     */
    fun localToSearchContact(
            source: ExtendedContact,
            deviceContact: SimpleDeviceContact?,
            query: String?,
            words: List<String>? = null
    ): SearchContactItem {

        // The converter is given a parser for extendedData, and the emails, addresses, urls, notes
        // and flags read below come from its result c.
        val c = extendedContactConverter.fromContactSource(source) {
            localContactRepository.parseContactData(it.extendedData)
        }

        // pick the first phone containing the query, else the first phone
        var phone = query?.let {q-> source.phoneData.firstOrNull { it.phone.contains(q) }}
        // This falls back to the first phone when there is no query or no phone contains it as a
        // substring; for example, "555" matches "+15551234". If there are no phones, phone stays
        // null, which gives "" for both phone and formattedPhone.
        if (phone == null) {
            phone = source.phoneData.firstOrNull()
        }

        return SearchContactItem(
                contactUuid = if(source.contact.uuid.isEmpty()) UUID.randomUUID().toString() else source.contact.uuid,
                phone = phone?.phone ?: "",
                phoneList = source.phoneData.map { it.phone },
                formattedPhone = phone?.let { getPhoneNumberHelper().formatForDisplay(it.phone) } ?: "",
                name = source.contact.name,
                contactName = deviceContact?.name ?: "",
                suggestName = source.contact.suggestName,
                jobTitle = source.contact.jobTitle,
                company = source.contact.company,
                suggestJobTitle = source.contact.suggestJobTitle,
                suggestCompany = source.contact.suggestCompany,
                contactThumbnail = source.contact.thumbnailUrl,
                thumbnail = deviceContact?.avatar ?: "",
                tagList = source.tags.filter { !it.isDeleted() }.map { ModelMapper.map(it) },
                isBigSpammer = source.contact.isBigSpammer,
                note = c.notes.sortedWith(DescendingCallerComparator()).getOrNull(0)?.content ?: "",
                spamCount = source.contact.spamReportCount,
                isContactFromServer = c.uuid.isNotEmpty(),
                isAddressBookOnlyContact = c.uuid.isEmpty(),
                isDoNotShowContact = c.attrNotShow,
                isArchived = c.isArchived,
                addressBookLookupKey = deviceContact?.lookupKey,
                emails = c.emails + (deviceContact?.emails ?: emptyList()),
                addresses = c.addresses + (deviceContact?.addresses ?: emptyList()),
                websites = c.urls + (deviceContact?.websites ?: emptyList()),
                workspaceId = c.workspaceId,
                anchorContactId = c.anchorContactId
        )
    }

    /**
     * This highlights with the same shared tag as the row builders and returns parsed Spanned
     * text, not an HTML string.
     */
    fun highlightContactName(contactName : String, query: String) : Spanned{
        return Html.fromHtml(TextHighlighter.highlightContent(app,contactName, query, getHighlightTag()))
    }
}
