/*
 * Reads the device address book through the Android contacts provider and turns its rows into
 * Contact objects, in bulk or for one phone number. In bulk, readAllContacts runs the queryAll*
 * readers as Rx Singles on a lazily built thread pool, each yielding a LongSparseArray keyed by
 * contact id, and buildContacts then walks the contacts table attaching each id's data and a SIM
 * flag. For one number, getContactByPhone reads a single contact row and fillContactDetails fills
 * it with one query per data kind. Most readers check READ_CONTACTS first and, when their rollback
 * flag is true, return an empty, null or false result.
 */
package contacts

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import app.di4.DebugLogger as AppLogger
import app.util2.Quad
import app.util2.zipFour
import app.website.Address
import app.website.Contact
import app.website.Contact.ContactBuilder
import app.website.ContactDate
import app.website.ContactName
import app.website.Phone
import app.website.Website
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import task.data.truncate
import contacts.WebsiteLabelLookup as WebsiteTypes
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

object DeviceContacts {

    /**
     * The pool is created only on the first getExecutor call, so nothing here starts threads until
     * readAllContacts actually builds its scheduler. A cached pool reuses idle threads and adds a
     * new one when all are busy; every thread comes from the single factory made here, so they
     * share one name counter.
     */
    private val executorLazy = lazy {
        Executors.newCachedThreadPool(newThreadFactory())
    }

    @Volatile
    private var loading : Boolean = false

    /**
     * Walks the contacts table once and, for each row, looks up that contact's id in every
     * prefetched map. LongSparseArray returns null for an id with no entry, so emails, websites,
     * addresses and events stay null on the builder in that case, while phones fall back to an
     * empty list. It only runs from combineContacts, after all seven maps have been loaded.
     */
    private fun buildContacts(
        context: Context,
        hasPhoneNumber: Boolean,
        phones: LongSparseArray<List<Phone>>,
        emails: LongSparseArray<List<ContactName>>,
        websites: LongSparseArray<List<Website>>,
        addresses: LongSparseArray<List<Address>>,
        organizations: LongSparseArray<Organization>,
        events: LongSparseArray<List<ContactDate>>,
        simContacts: Set<String>
    ): List<Contact> {
        AppLogger.instance.logDebug("DeviceContacts", "getContacts : $hasPhoneNumber")
        val contacts = ArrayList<Contact>()
        val columns = arrayOf(
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.STARRED
        )

        // With hasPhoneNumber the provider returns only contacts whose HAS_PHONE_NUMBER column is
        // 1; otherwise every contact row comes back. Both branches use the same projection, which
        // includes the photo thumbnail column that readContactRow reads when present.
        val contactCursor = if (hasPhoneNumber) {
            context.contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                columns,
                ContactsContract.Contacts.HAS_PHONE_NUMBER + "=?",
                arrayOf("1"), null
            )
        } else {
            context.contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                columns,
                null,
                null, null
            )
        }
        // The finally block closes the cursor even if building a contact throws; a null cursor
        // simply leaves the list empty.
        try {
            if (contactCursor != null) {
                while (contactCursor.moveToNext()) {
                    val contactBuilder = readContactRow(contactCursor)
                    val id = contactBuilder.id
                    val phoneList = phones[id] ?: emptyList()
                    // When phones are required a contact is also dropped if its phone list is
                    // empty. For example, a contact whose only phone row had a null NUMBER gets an
                    // empty list from queryAllPhones and is skipped here. Without the requirement
                    // every contact row is kept, with or without phones.
                    if (!hasPhoneNumber || phoneList.isNotEmpty()) {
                        contactBuilder.phones = phoneList
                        contactBuilder.emails = emails[id]
                        contactBuilder.websites = websites[id]
                        contactBuilder.addresses = addresses[id]
                        // The organizations map holds at most one non-blank entry per contact (see
                        // queryAllOrganizations); a contact without one leaves companyName and
                        // jobTitle unset here.
                        with(organizations[id]) {
                            if (this != null) {
                                contactBuilder.companyName = companyName?.truncate(500)
                                contactBuilder.jobTitle = this.jobTitle?.truncate(500)
                            }
                        }
                        contactBuilder.events = events[id]
                        // The bulk path sets timesContacted to 0 for every contact it builds;
                        // fillContactDetails, used by getContactByPhone, does not touch this
                        // field.
                        contactBuilder.timesContacted = 0
                        // A contact counts as a SIM contact when any of its numbers, after
                        // sanitizePhone, equals a string in the SIM set exactly. For example "+12
                        // 345-678" becomes "+12345678" and matches only if the SIM returned
                        // "+12345678" in that exact form, since querySimContacts stores numbers as
                        // read.
                        if (phoneList.any { phone -> simContacts.contains(sanitizePhone(phone.number)) }) {
                            contactBuilder.isSimContact = true
                        }
                        contacts.add(contactBuilder.build())
                    }
                }
            }
        } finally {
            contactCursor?.close()
        }
        return contacts
    }

    /**
     * Returns one contact's email addresses, skipping rows whose ADDRESS is null; the contact id
     * is bound as a selection argument rather than joined into the selection text. With
     * rollbackToEmptyList false the query runs without the permission check, so any provider
     * failure reaches the caller. The Range suppression, here and on the other readers, silences
     * lint about passing getColumnIndex results straight to the getters.
     */
    @SuppressLint("Range")
    private fun queryEmails(context: Context, contactId: String, rollbackToEmptyList: Boolean = true): List<ContactName> {
        val list = ArrayList<ContactName>()

        if(rollbackToEmptyList && !hasReadPermission(context)) {
            return list
        }

        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
             arrayOf(
                 ContactsContract.CommonDataKinds.Email.ADDRESS,
                 ContactsContract.CommonDataKinds.Email.TYPE,
                 ContactsContract.CommonDataKinds.Email.CONTACT_ID
             ),
            ContactsContract.CommonDataKinds.Email.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
            arrayOf(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, contactId),
            null
        )
        // Kotlin's use accepts a nullable Closeable and closes the cursor when the block ends,
        // which is why the null test sits inside the block.
        cursor.use {
            if (it !== null) {
                while(it.moveToNext()) {
                     val email = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS))
                     if(email !== null) {
                         val type = ContactLabelLookup.fromCode(it.getInt(it.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)))
                         list.add(ContactName(type, email))
                     }
                }
                it.close()
            }
        }
        return list
    }

    /**
     * Collects one contact's event rows as ContactDate values, mapping TYPE through
     * ContactDate.fromCode and keeping START_DATE as the provider returns it; rows with no start
     * date are dropped, and a contact with no event rows yields an empty list.
     */
    @SuppressLint("Range")
    private fun queryEvents(context: Context, contactId: String, rollbackToEmptyList: Boolean = true): List<ContactDate> {
        val list = ArrayList<ContactDate>()
        if(rollbackToEmptyList && !hasReadPermission(context)) {
            return list
        }
        val cursor = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Event.START_DATE,
                ContactsContract.CommonDataKinds.Event.TYPE,
                ContactsContract.CommonDataKinds.Event.CONTACT_ID
            ),
            ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Event.CONTACT_ID + "=?",
            arrayOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, contactId),
            null
        )
        cursor.use {
            if(it !== null) {
                while(it.moveToNext()) {
                    val eventType = ContactDate.fromCode(it.getInt(it.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE)))
                    val normalizedNumber = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE))
                    if(normalizedNumber !== null) {
                        list.add(ContactDate(eventType, normalizedNumber))
                    }
                }
            }
        }
        return list
    }

    /**
     * Returns the first contact the provider's phone lookup matches for phoneNumber, fully filled,
     * or null when the number is null, permission is missing with rollbackToNull, nothing matches,
     * or the lookup key or contact URI cannot be resolved. Each such miss ends at the return null
     * inside the let block, which, let being inline, returns from the whole method; only a built
     * contact ever reaches contactInFile.
     */
    @SuppressLint("Range")
    fun getContactByPhone(context: Context, phoneNumber: String?, rollbackToNull: Boolean = true): Contact? {
        if(phoneNumber === null) {
            return null;
        }
        if(rollbackToNull && !hasReadPermission(context)) { return null }
        AppLogger.instance.logVerbose("DeviceContacts", "getContactByPhone: $phoneNumber")
        // Uri.encode escapes the number before it becomes a path segment, so characters such as
        // "#" or "/" in the input cannot change the structure of the lookup URI.
        val contactInFile = context.contentResolver.let { contentResolver ->
            contentResolver.query(
                Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber)
                ),
                arrayOf(ContactsContract.Contacts.LOOKUP_KEY),
                null,null,null
            ).use { lookupCursor ->
                if (lookupCursor != null && lookupCursor.moveToFirst()) {
                    val contactLookup : String? = lookupCursor.getString(lookupCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                    if(contactLookup !== null) {
                        // A null from the resolver ends the lookup; only a resolved URI is queried
                        // for the contact row.
                        val contactUri = ContactUriResolver.resolveContactUri(contactLookup, null, context)
                        if(contactUri !== null) {
                            // The lookup cursor stays open while the contact itself is read
                            contentResolver.query(
                                contactUri,
                                arrayOf(
                                    ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
                                    ContactsContract.Contacts.LOOKUP_KEY,
                                    ContactsContract.Contacts._ID,
                                    ContactsContract.Contacts.STARRED
                                ),
                                null,
                                null,
                                null
                            ).use { cursor ->
                                if(cursor != null && cursor.moveToNext()) {
                                    // This projection has no PHOTO_THUMBNAIL_URI, so
                                    // readContactRow sees index -1 for it and sets photoUri to an
                                    // empty string. The details come from separate per-contact
                                    // queries in fillContactDetails, not from the bulk maps, and
                                    // isSimContact is not set on this path.
                                    val builder = readContactRow(cursor)
                                    fillContactDetails(context, builder)
                                    // return@let hands the contact out of the let block; both
                                    // enclosing use calls are inline, so both cursors are closed
                                    // on the way out.
                                    return@let builder.build()
                                }
                            }
                        }
                    }
                }
            }
            return null
        }
        return contactInFile
    }

    private fun getExecutor(): ExecutorService {
        return executorLazy.value
    }

    /**
     * The guard called by each method that takes a rollback flag; it compares the current grant of
     * READ_CONTACTS with PERMISSION_GRANTED.
     */
    fun hasReadPermission(context: Context): Boolean
            = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    /**
     * The fromCallable sources run only when the returned Single is subscribed, and again on each
     * new subscription. The seven fetches form four groups, each subscribed on the pool. Emails
     * with events, and organizations with websites and addresses, are zipped without their own
     * scheduler, so within a group they run one after another on that group's thread. Phones and
     * SIM numbers are always read in full; the other five kinds follow hasPhoneNumber.
     */
    fun readAllContacts(context: Context, hasPhoneNumber: Boolean, rollbackToEmptyList: Boolean = true) : Single<List<Contact>> {
        AppLogger.instance.logDebug("DeviceContacts", "readAllContacts : $hasPhoneNumber")
        // Without permission and with the default flag the caller gets a Single that emits an
        // empty list at once; no pool is created and loading is not touched.
        if(rollbackToEmptyList && !hasReadPermission(context)) {
            return Single.just(emptyList())
        }
        // Schedulers.from wraps the shared pool, so each group subscribed on it takes a thread
        // from the cached pool, named by newThreadFactory.
        val executorScheduler  =  Schedulers.from(getExecutor())
        val phones = Single.fromCallable{ fetchPhones(context) }
        val emails =  Single.fromCallable { fetchEmails(context, hasPhoneNumber) }
        val events = Single.fromCallable { fetchEvents(context, hasPhoneNumber) }
        val sims =  Single.fromCallable { fetchSimContacts(context) }
        val organizations = Single.fromCallable { fetchOrganizations(context, hasPhoneNumber) }
        val webistes = Single.fromCallable { fetchWebsites(context, hasPhoneNumber)}
        val addresses = Single.fromCallable { fetchAddresses(context, hasPhoneNumber)}
        // The four groups' results reach combineContacts as one Quad, and doOnSubscribe sets
        // loading before any query has started.
        return zipFour(
                phones.subscribeOn(executorScheduler),
                Singles.zip(emails, events).subscribeOn(executorScheduler),
                sims.subscribeOn(executorScheduler),
                Singles.zip(organizations, webistes, addresses).subscribeOn(executorScheduler)
            )
            .map { quad ->
                 combineContacts(
                     context = context,
                     hasPhoneNumber = hasPhoneNumber,
                     quad = quad
                 )
            }
            .doOnSubscribe { onSubscribeLoading(it)
            }
    }

    /**
     * Runs a separate query per data kind for builder.id, seven in all, each with its own
     * permission check under the default flag; without permission the builder gets empty lists, no
     * organization and hasPhoto false. Unlike buildContacts, these lists are empty rather than
     * null when a contact has no rows. builder.id must already be set, as readContactRow does.
     */
    private fun fillContactDetails(context: Context, builder: ContactBuilder): ContactBuilder {
        val id =  builder.id
        var idStr =  id.toString()
        builder.phones = queryPhones(context, idStr)
        builder.emails = queryEmails(context, idStr)
        builder.websites = queryWebsites(context, idStr)
        builder.addresses = queryAddresses(context, idStr)
        builder.events = queryEvents(context, idStr)
        queryOrganization(context, idStr).apply {
            if(this !== null) {
                builder.companyName = this.companyName?.truncate(500)
                builder.jobTitle = this.jobTitle?.truncate(500)
            }
        }
        builder.hasPhoto = hasPhoto(context, id)
        return builder
    }

    /**
     * Each call makes a fresh counter starting at 1, so threads from the factory are named
     * "Read-Contacts-1", "Read-Contacts-2" and so on; the lazy pool calls this only once, so one
     * counter serves every pool thread.
     */
    private fun newThreadFactory(threadNameTemplate : String = "Read-Contacts-") : ThreadFactory {
        val count = AtomicLong(1)
        return ThreadFactory { createThread(threadNameTemplate, count, it) }
    }

    /**
     * Each fetch* method forwards to its query method with the default rollback flag, so each
     * fetch under the permission guard returns an empty map instead of querying.
     */
    private fun fetchWebsites(context: Context, hasPhoneNumber: Boolean) : LongSparseArray<List<Website>> {
        return queryAllWebsites(context, hasPhoneNumber)
    }

    private fun fetchAddresses(context: Context, hasPhoneNumber: Boolean) : LongSparseArray<List<Address>> {
        return queryAllAddresses(context, hasPhoneNumber)
    }

    /**
     * Marks a load in progress as soon as the Single is subscribed, before any query has run; the
     * Disposable argument is not used.
     */
    private fun onSubscribeLoading(disposable: Disposable) {
        loading = true
    }

    private fun fetchOrganizations(context: Context, hasPhoneNumber: Boolean) : LongSparseArray<Organization>
            = queryAllOrganizations(context, hasPhoneNumber)

    /**
     * Unpacks the Quad by position: first is phones, second the emails and events pair, third the
     * SIM numbers, fourth the organizations, websites and addresses triple. buildContacts takes
     * websites and addresses before organizations, so the fourth group is passed in a different
     * order than it is stored. loading is cleared before the build begins.
     */
    private fun combineContacts(context: Context, hasPhoneNumber: Boolean,
                                quad: Quad<LongSparseArray<List<Phone>>,
                                        Pair<LongSparseArray<List<ContactName>>, LongSparseArray<List<ContactDate>>>,
                                        Set<String>,
                                        Triple<LongSparseArray<Organization>, LongSparseArray<List<Website>>, LongSparseArray<List<Address>>>>) : List<Contact> {
        loading = false
        return buildContacts(
            context,
            hasPhoneNumber,
            quad.first,
            quad.second.first,
            quad.fourth.second,
            quad.fourth.third,
            quad.fourth.first,
            quad.second.second,
            quad.third
        )
    }

    private fun fetchSimContacts(context: Context) : Set<String> {
        return querySimContacts(context)
    }

    private fun fetchEvents(context: Context, hasPhoneNumber: Boolean) : LongSparseArray<List<ContactDate>>
            = queryAllEvents(context, hasPhoneNumber)

    private fun fetchEmails(context: Context, hasPhoneNumber: Boolean) : LongSparseArray<List<ContactName>> {
        return queryAllEmails(context, hasPhoneNumber)
    }

    private fun fetchPhones(context: Context) : LongSparseArray<List<Phone>> {
        return queryAllPhones(context)
    }

    /**
     * The default factory sets the thread's group, priority and daemon state; only the name is
     * replaced. getAndIncrement gives each thread a distinct suffix even when two threads are
     * created at the same moment.
     */
    private fun createThread(threadNameTemplate: String, count: AtomicLong, runnable: Runnable) : Thread {
        return Executors.defaultThreadFactory().newThread(runnable).also {
            it.name = threadNameTemplate + count.getAndIncrement()
        }
    }

    /**
     * Returns the first organization row for the contact whose company or title has non-blank
     * text, or null when none does. Blank rows are skipped rather than ending the search: a row
     * with both columns null is passed over and a later row with a title is returned. An early
     * return inside use still closes the cursor.
     */
    private fun queryOrganization(context: Context, contactId: String, rollbackToNull: Boolean = true): Organization? {
        if(rollbackToNull && !hasReadPermission(context)) {
            return null
        }
        val cursor = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Organization.CONTACT_ID,
                ContactsContract.CommonDataKinds.Organization.COMPANY,
                ContactsContract.CommonDataKinds.Organization.TITLE),
            ContactsContract.Data.MIMETYPE + "= ?" +
                    " AND " + ContactsContract.CommonDataKinds.Organization.CONTACT_ID + "=?",
            arrayOf(
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                contactId
            ),
            null
        )
        cursor.use {
            if(it !== null) {
                val companyIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)
                val titleIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)
                while(it.moveToNext()) {
                    val company = it.getString(companyIndex)?.truncate(500)
                    val jobTitle = it.getString(titleIndex)?.truncate(500)
                    val organization = Organization(jobTitle, company)
                    if (!organization.blank) {
                        return organization
                    }
                }
            }
        }
        return null
    }

    /**
     * Lists one contact's phone numbers with their normalized form and label; NORMALIZED_NUMBER
     * may be null and is kept as is, while rows with a null NUMBER are dropped. PhoneLabelLookup
     * maps the integer TYPE to the stored label.
     */
    @SuppressLint("Range")
    private fun queryPhones(context: Context, contactId: String, rollbackToEmptyList: Boolean = true): List<Phone> {
        val list = ArrayList<Phone>()
        if(rollbackToEmptyList && !hasReadPermission(context)) {
            return list
        }
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE
            ),
            ContactsContract.CommonDataKinds.Phone.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                contactId
            ),
            null
        )
        cursor.use {
            if(it !== null) {
                while(it.moveToNext()) {
                    val phoneNumber = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    val normalizedNumber = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER))
                    val phoneType = it.getInt(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                    if(phoneNumber !== null) {
                        list.add(Phone(phoneNumber, normalizedNumber, PhoneLabelLookup.fromCode(phoneType)))
                    }
                }
            }
        }
        return list
    }

    /**
     * Lists one contact's websites, dropping rows whose URL is null; WebsiteTypes is the import
     * alias of WebsiteLabelLookup, which maps the integer TYPE.
     */
    @SuppressLint("Range")
    private fun queryWebsites(context: Context, contactId: String, rollbackToEmptyList: Boolean = true): List<Website> {
        val list = ArrayList<Website>()
        if(rollbackToEmptyList && !hasReadPermission(context)) {
            return list
        }
        val cursor = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Website.URL,
                ContactsContract.CommonDataKinds.Website.TYPE
            ),
            ContactsContract.CommonDataKinds.Website.MIMETYPE + "= ? AND " +
                    ContactsContract.CommonDataKinds.Website.CONTACT_ID + "= ?",
            arrayOf(
                ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,
                contactId
            ),
            null
        )
        cursor.use {
            if(it !== null) {
                while(it.moveToNext()) {
                    val type = WebsiteTypes.fromCode(it.getInt(it.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE)))
                    val url = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL))?.truncate(500)
                    if(url !== null) {
                        list.add(Website(url, type))
                    }
                }
            }
        }
        return list
    }

    /**
     * Reports whether the contact has at least one photo data row. The selection already restricts
     * rows to this id, and the loop stops at the first row whose CONTACT_ID equals it; a null
     * cursor or no rows gives false.
     */
    private fun hasPhoto(context: Context, id: Long, rollbackToFalse: Boolean = true): Boolean {
        if(rollbackToFalse && !hasReadPermission(context)) {
            return false
        }
        val cursor = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Photo.CONTACT_ID),
            ContactsContract.CommonDataKinds.Photo.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Photo.CONTACT_ID + "=?",
            arrayOf(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE, id.toString()),
            null
        )
        cursor.use {
            if(it !== null) {
                var hasPhoto = false
                val contactIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Photo.CONTACT_ID)
                while(!hasPhoto && it.moveToNext()) {
                    val idFromCursor = it.getLong(contactIndex)
                    hasPhoto = idFromCursor == id
                }
                return hasPhoto
            } else {
                return false
            }
        }
    }

    /**
     * Copies the identity columns of the cursor's current row into a new builder without moving
     * the cursor, so callers must position it first. Only the photo column may be absent: when the
     * projection omits it, getColumnIndex returns -1 and photoUri becomes an empty string, and a
     * null photo value gives the same. The id, lookup key, name and starred columns must be in the
     * projection.
     */
    private fun readContactRow(cursor : Cursor) : ContactBuilder {
        val builder = ContactBuilder()
        val idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID)
        val photoUriIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)
        val lookupIndex = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)
        val nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY)
        val starredIndex = cursor.getColumnIndex(ContactsContract.Contacts.STARRED)
        val id = cursor.getLong(idIndex)
        builder.photoUri = if (photoUriIndex == -1) "" else
            cursor.getString(photoUriIndex) ?: ""
        builder.id = id
        builder.lookupKey = cursor.getString(lookupIndex)
        builder.displayName = cursor.getString(nameIndex)?.truncate(500)
        // STARRED is read as an integer and any value above 0 counts as starred.
        builder.isStarred = cursor.getInt(starredIndex) > 0
        return builder
    }

    /**
     * Lists one contact's postal addresses and, unlike the other per-contact readers, keeps every
     * row, even one whose fields are all null. The formatted address goes through truncate with
     * 400 and the street, city, region and country with 100. The CONTACT_ID constant is taken from
     * the Phone class, and the filter is on the same contact id column as the other readers.
     */
    @SuppressLint("Range")
    private fun queryAddresses(context: Context, contactId: String, rollbackToEmptyList: Boolean = true):List<Address> {
        val list = ArrayList<Address>()
        if(rollbackToEmptyList && !hasReadPermission(context)) {
            return list
        }
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
                ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
            ),
            ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
            arrayOf(
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, contactId),
            null
        )
        cursor.use {
            if(it !== null) {
                while (it.moveToNext()) {
                    val type = ContactLabelLookup.fromCode(it.getInt(it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)))
                    val formattedAddress = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS))?.truncate(400)
                    val street = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET))?.truncate(100)
                    val city = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY))?.truncate(100)
                    val region = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION))
                        ?.truncate(100)
                    val country = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY))?.truncate(100)
                    val address = Address(formattedAddress, street, city, region, country, type)
                    list.add(address)
                }
            }

        }
        return list
    }

    /**
     * Groups every event row by CONTACT_ID into an immutable list per contact. Each row copies the
     * contact's current list, appends the event if its start date is non-null, and stores a fresh
     * copy. With hasPhoneNumber only rows of contacts flagged as having a phone number are read.
     */
    @SuppressLint("Range")
    private fun queryAllEvents(context: Context, hasPhoneNumber: Boolean, rollbackToEmptyList: Boolean = true): LongSparseArray<List<ContactDate>> {
        AppLogger.instance.logVerbose("DeviceContacts", "getAllEmails")
        val map = LongSparseArray<List<ContactDate>>()
        if(rollbackToEmptyList && !hasReadPermission(context)) {
            return map
        }
        var cursor: Cursor? = null
        try {
            // HAS_PHONE_NUMBER is a contact-level column that the Data URI exposes on each data
            // row, so the filter keeps the event rows of contacts that have a phone.
            cursor = if(hasPhoneNumber)  context.contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Event.START_DATE,
                    ContactsContract.CommonDataKinds.Event.TYPE,
                    ContactsContract.CommonDataKinds.Event.CONTACT_ID
                ),
                ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? AND " +
                    ContactsContract.Contacts.HAS_PHONE_NUMBER + "=?" ,
                arrayOf(
                    ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, "1"
                ),
                null
            ) else
                context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.Event.START_DATE,
                        ContactsContract.CommonDataKinds.Event.TYPE,
                        ContactsContract.CommonDataKinds.Event.CONTACT_ID
                    ),
                    ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ?",
                    arrayOf(
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                    ),
                    null
                )
            if(cursor !== null) {
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.CONTACT_ID))
                    val existingList = map[id]
                    val list = existingList?.toMutableList() ?: ArrayList<ContactDate>()
                    val startDate = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE))
                     if(startDate !== null) {
                         val dateType =
                             ContactDate.fromCode(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE)))
                         list.add(ContactDate(dateType, startDate))
                     }
                    // The put happens for every row, so a contact whose event rows all lack a
                    // start date maps to an empty list rather than having no entry, and
                    // buildContacts then assigns that empty list.
                    map.put(id, list.toList())
                }
            }
        } finally {
            cursor?.close()
        }
        return map
    }

    /**
     * Keeps at most one organization per contact: the first non-blank row the cursor returns for
     * an id wins and later rows are ignored. No sort order is requested, so which row wins follows
     * the provider's row order. Column indexes are resolved once before the loop.
     */
    private fun queryAllOrganizations(context: Context, hasPhoneNumber: Boolean, rollbackToEmptyList: Boolean = true): LongSparseArray<Organization> {
        AppLogger.instance.logVerbose("DeviceContacts", "getAllOrganizations")
        val map = LongSparseArray<Organization>()
        if(rollbackToEmptyList && !hasReadPermission(context)) {
            return map
        }
        var cursor: Cursor? = null
        try {
            cursor = if(hasPhoneNumber)
                context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.Organization.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Organization.COMPANY,
                        ContactsContract.CommonDataKinds.Organization.TITLE
                    ),
                    ContactsContract.CommonDataKinds.Organization.MIMETYPE + " = ?" +
                       " AND " + ContactsContract.CommonDataKinds.Event.HAS_PHONE_NUMBER + "=?",
                    arrayOf(
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                        "1"
                    ),
                    null
                ) else
                context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.Organization.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Organization.COMPANY,
                        ContactsContract.CommonDataKinds.Organization.TITLE
                    ),
                    ContactsContract.CommonDataKinds.Organization.MIMETYPE + " = ?",
                    arrayOf(
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
                    ),
                    null
                )
            if(cursor !== null) {
                val idIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.CONTACT_ID)
                val companyIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)
                val titleIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)
                while(cursor.moveToNext()) {
                    val id = cursor.getLong(idIndex)
                    val company = cursor.getString(companyIndex)?.truncate(500)
                    val jobTitle = cursor.getString(titleIndex)?.truncate(500)
                    val organization = Organization(jobTitle, company)
                    // Checking map[id] before put is what makes the first row win; blank rows
                    // never take the slot, so a later non-blank row for the same contact can still
                    // fill it.
                    if(map[id] === null && !organization.blank) {
                        map.put(id, organization)
                    }
                }
            }
        } finally {
            cursor?.close()
        }
        return map
    }

    /**
     * Groups all phone rows by contact id for buildContacts, which also uses these lists to decide
     * the hasPhoneNumber filter and the SIM flag. It takes no rollback flag. An entry is stored
     * for every row, so a contact whose only rows have a null NUMBER maps to an empty list.
     */
    @SuppressLint("Range")
    private fun queryAllPhones(context: Context): LongSparseArray<List<Phone>> {
        AppLogger.instance.logVerbose("DeviceContacts", "getAllPhones")
        val phoneMap = LongSparseArray<List<Phone>>()
        val phoneCursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ),
            ContactsContract.CommonDataKinds.Phone.MIMETYPE + "= ?",
            arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
            null
        )
        phoneCursor.use {
            if(it !== null) {
                while (it.moveToNext()) {
                    val id = it.getLong(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                    val phoneNumber = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    val normalizedNumber = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER))
                    val phoneType = it.getInt(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                    val existingList = phoneMap[id]
                    val list = existingList?.toMutableList() ?: ArrayList<Phone>()
                    if (phoneNumber !== null) {
                        list.add(
                            Phone(
                                phoneNumber,
                                normalizedNumber,
                                PhoneLabelLookup.fromCode(phoneType)
                            )
                        )
                    }
                    phoneMap.put(id, list.toList())
                }
            }
        }
        return phoneMap
    }

    /**
     * Collects the non-blank "number" values from every row of the SIM URI into a set, so
     * duplicates collapse and each string keeps the form the SIM returned. Any exception while
     * querying or reading is logged and swallowed, and the set is returned with the numbers read
     * up to that point; a null cursor gives an empty set.
     */
    @SuppressLint("Range")
    private fun querySimContacts(context: Context) : Set<String> {
        AppLogger.instance.logVerbose("DeviceContacts", "getAllSimContacts")
        val set = HashSet<String>()
        var cursor : Cursor? = null
        try {
            val simUri = Uri.parse("content://icc/adn")
            // A null projection asks for all columns, so the number column is then found by name
            // in whatever the provider returns.
            cursor = context.contentResolver.query(simUri, null, null, null, null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val phoneNumber: String? = cursor
                        .getString(
                            cursor.getColumnIndex(
                                "number"
                            )
                        )
                    if(!phoneNumber.isNullOrBlank()) {
                        set.add(phoneNumber)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.instance.logInfo("Error", "Error:", e)
        } finally {
            cursor?.close()
        }
        return set
    }

    /**
     * Groups every postal address row by contact id, keeping each row even when all of its fields
     * are null; with hasPhoneNumber only rows of contacts flagged as having a phone number are
     * read. Each row copies the contact's list, appends and stores a fresh copy, so list order
     * follows cursor order.
     */
    @SuppressLint("Range")
    fun queryAllAddresses(context: Context, hasPhoneNumber: Boolean, rollbackToEmptyList: Boolean = true): LongSparseArray<List<Address>> {
        AppLogger.instance.logVerbose("DeviceContacts", "getAllAddresses")
        val map = LongSparseArray<List<Address>>()
        if(rollbackToEmptyList && !hasReadPermission(context)) {
            return map
        }
        var cursor: Cursor? = null
        try {
            cursor = if(hasPhoneNumber)
                context.contentResolver.query(
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                        ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                        ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
                        ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                        ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                        ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    ),
                    ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE + "= ?" +
                         " AND " + ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + "=?",
                    arrayOf(
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                        "1"),
                    null
                ) else
                context.contentResolver.query(
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                        ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                        ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
                        ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                        ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                        ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    ),
                    ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE + "= ?",
                    arrayOf(
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                    ),
                    null
                )
            if(cursor !== null) {
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                    val type =
                        ContactLabelLookup.fromCode(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)))
                    val formattedAddress = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS))?.truncate(400)
                    val street = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET))
                    val city = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY))
                    val region =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION))
                    val country =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY))
                    val address = Address(formattedAddress, street, city, region, country, type)
                    val existingList = map[id]
                    val list = existingList?.toMutableList() ?: ArrayList<Address>()
                    list.add(address)
                    map.put(id, list.toList())
                }
            }
        } finally {
            cursor?.close()
        }
        return map
    }

    /**
     * Groups every email row by contact id, labelled through ContactLabelLookup as the address
     * readers are. Rows with a null address still create an entry, so a contact whose only rows
     * are like that maps to an empty list, which buildContacts then assigns instead of null.
     */
    @SuppressLint("Range")
    fun queryAllEmails(context: Context, hasPhoneNumber: Boolean, rollbackToEmptyList: Boolean = true):
            LongSparseArray<List<ContactName>> {
        AppLogger.instance.logVerbose("DeviceContacts", "getAllEmails")

        val map = LongSparseArray<List<ContactName>>()
        if(rollbackToEmptyList && !hasReadPermission(context)) {
            return map
        }
        var cursor: Cursor? = null
        try {
            cursor = if(hasPhoneNumber)
                context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.Email.ADDRESS,
                        ContactsContract.CommonDataKinds.Email.TYPE,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID
                    ),
                    ContactsContract.CommonDataKinds.Email.MIMETYPE + "= ?" +
                        " AND " + ContactsContract.CommonDataKinds.Email.HAS_PHONE_NUMBER + "=?",
                    arrayOf(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "1"),
                    null
                ) else context.contentResolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Email.ADDRESS,
                    ContactsContract.CommonDataKinds.Email.TYPE,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID
                ),
                ContactsContract.CommonDataKinds.Email.MIMETYPE + "= ?",
                arrayOf(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE),
                null
            )
            if(cursor !== null) {
                while(cursor.moveToNext()) {
                    val id = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.CONTACT_ID))
                    val existingList = map[id]
                    val list = existingList?.toMutableList() ?: ArrayList<ContactName>()
                    val email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS))
                    if(email !== null) {
                        val emailtype =
                            ContactLabelLookup.fromCode(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Email.TYPE
                                    )
                                )
                            )
                        list.add(ContactName(emailtype, email))
                    }
                    map.put(id, list.toList())
                }
            }
        } finally {
            cursor?.close()
        }
        return map
    }

    /**
     * Groups website rows by contact id, but unlike the email, event and phone groupers it only
     * touches the map when the URL is non-null; a contact whose URLs are all null therefore has no
     * entry, and buildContacts leaves its websites null.
     */
    @SuppressLint("Range")
    fun queryAllWebsites(context: Context, hasPhoneNumber: Boolean, rollbackToEmptyList: Boolean = true): LongSparseArray<List<Website>> {
        AppLogger.instance.logVerbose("DeviceContacts", "getAllWebsites")
        val map = LongSparseArray<List<Website>>()
        if(rollbackToEmptyList && !hasReadPermission(context)) {
            return map
        }
        var cursor: Cursor? = null
        try {
            cursor = if(hasPhoneNumber)
                context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.Website.URL,
                        ContactsContract.CommonDataKinds.Website.TYPE,
                        ContactsContract.CommonDataKinds.Website.CONTACT_ID
                    ),
                    ContactsContract.CommonDataKinds.Website.MIMETYPE + "= ?" +
                       " AND " + ContactsContract.CommonDataKinds.Email.HAS_PHONE_NUMBER + "=?",
                    arrayOf(
                        ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,
                        "1"
                    ),
                    null
                ) else
                context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.Website.URL,
                        ContactsContract.CommonDataKinds.Website.TYPE,
                        ContactsContract.CommonDataKinds.Website.CONTACT_ID
                    ),
                    ContactsContract.CommonDataKinds.Website.MIMETYPE + "= ?",
                    arrayOf(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE),
                    null
                )
            if(cursor !== null) {
                while(cursor.moveToNext()) {
                    val id = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.CONTACT_ID))
                    val type =
                        WebsiteTypes.fromCode(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE)))
                    val url = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL))
                    if (url !== null) {
                        val website =
                            Website(url, type)
                        val existingList = map[id]
                        val list = existingList?.toMutableList() ?: ArrayList<Website>()
                        list.add(website)
                        map.put(id, list.toList())
                    }
                }
            }
        } finally {
            cursor?.close()
        }
        return map
    }

    /** The number as the SIM phonebook stores it: digits and a leading +, without separators. */
    private fun sanitizePhone(phone: String?): String? = phone?.let { PhoneNumberUtils.normalizeNumber(it) }

    /**
     * Pairs a job title with a company name; blank is computed once at construction and is true
     * only when each field is null or whitespace, e.g. Organization(null, "  ") is blank while
     * Organization("Engineer", null) is not. Both organization readers use it to skip rows with
     * nothing to show.
     */
    data class Organization(val jobTitle : String?,  val companyName : String?) {
        val blank = (jobTitle?.isBlank() ?: true) && (companyName?.isBlank() ?: true)
    }

}
