/*
 * Models the rows of a contact list as one sealed hierarchy: blank padding rows, a divider, a row
 * asking for contacts permission, and three kinds of contact rows. Every row carries a sticky
 * header word and a section title, which it exposes through SectionTitleProvider. Contact rows
 * take both words from their name through wordKey, and they also implement ContactEntry. The
 * classes that take part in equality define their own equals and hashCode. These compare their
 * constructor values and leave out the properties that can change after construction.
 */
package contact.model

import app.account2.normalizeSpaces as wordKey
import app.contacts.fastscroll.SectionTitleProvider
import app.link.Link
import app.tags.TagItem
import sylano.adapter.ContactEntry

/**
 * Both words default to a single space, so rows that pass nothing, such as BlankTop and
 * BlankBottom, still have a non-empty header and section title.
 */
sealed class ListItem(
    open val stickyWord: String = " ",
    private val fastScrollWord: String = " "
) : SectionTitleProvider {

    /**
     * Returns the private fastScrollWord unless a subclass overrides this property, as Divider
     * does.
     */
    override val sectionTitle: String
        get() = fastScrollWord

    /**
     * These are singletons, so identity equality is enough and every use shares the default
     * single-space words.
     */
    object BlankTop : ListItem()
    object BlankBottom : ListItem()

    /**
     * Divider ignores the words held by the base class and keeps its own lateinit copies, which
     * must be set before the divider is compared, hashed, printed or shown.
     */
    class Divider protected constructor() : ListItem() {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException, and that
         * includes reads made by equals, hashCode and toString.
         */
        override lateinit var stickyWord: String
        override lateinit var sectionTitle: String
        /**
         * Two dividers are equal when both words match, so dividers with the same words are
         * interchangeable no matter which instance is used.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Divider) return false

            if (stickyWord != other.stickyWord) return false
            if (sectionTitle != other.sectionTitle) return false

            return true
        }

        override fun hashCode(): Int {
            var result = stickyWord.hashCode()
            result = 31 * result + sectionTitle.hashCode()
            return result
        }

        override fun toString(): String {
            // The section title is printed under the label fastScrollWord, matching the base-class
            // parameter name rather than the property that is read.
            return "Divider(stickyWord=$stickyWord, fastScrollWord=$sectionTitle)"
        }
    }

    class GiveContactsPermission(
        override val stickyWord: String = " "
    ) : ListItem(stickyWord, "") {
        /**
         * Only stickyWord decides equality, since it is the only value this row holds.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GiveContactsPermission) return false

            if (stickyWord != other.stickyWord) return false

            return true
        }

        override fun hashCode(): Int {
            return stickyWord.hashCode()
        }

        override fun toString(): String {
            return "GiveContactsPermission(stickyWord=$stickyWord)"
        }
    }

    /**
     * The sticky word and the section title are both built from the constructor's name argument by
     * wordKey with a single-space argument, so they always match for contact rows.
     */
    abstract class NamedContactItem(
        open val name: String,
        open val phone: String
    ) : ListItem(name.wordKey(" "), name.wordKey(" ")), ContactEntry

    class DeviceContact(
        val phoneList: List<String>,
        override val name: String,
        override val phone: String,
        val thumbnail: String,
        val photo: Link,
        val lookupKey: String?,
        override val lastCallSimSubscriptionId: Int? = null,
        override val displayName: String,
    ) : NamedContactItem(name, phone) {
        /**
         * These two are mutable and are left out of equals and hashCode, so setting them never
         * changes the row's equality or its uuid.
         */
        override var workspaceId: String? = null
        override var email: String? = null
        /**
         * The uuid comes from the content hash while the object is built, and hashCode reads only
         * constructor properties. As a result, two DeviceContacts with equal fields get the same
         * uuid and contactUuid.
         */
        override val uuid: String = hashCode().toString()
        override val contactUuid: String = uuid
        /**
         * The phone is stored as it was given, with no further normalization in this class.
         */
        override val normalizedPhone: String = phone


        /**
         * Equality covers the constructor fields, taken in the same order as hashCode, so equal
         * objects always hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceContact) return false

            if (phoneList != other.phoneList) return false
            if (name != other.name) return false
            if (phone != other.phone) return false
            if (thumbnail != other.thumbnail) return false
            if (photo != other.photo) return false
            if (lookupKey != other.lookupKey) return false
            if (lastCallSimSubscriptionId != other.lastCallSimSubscriptionId) return false
            if (displayName != other.displayName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = phoneList.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + phone.hashCode()
            result = 31 * result + thumbnail.hashCode()
            result = 31 * result + photo.hashCode()
            // A null value adds 0 to the hash, so a null lookupKey and a null SIM id both leave
            // only the multiply by 31.
            result = 31 * result + (lookupKey?.hashCode() ?: 0)
            result = 31 * result + (lastCallSimSubscriptionId?.hashCode() ?: 0)
            result = 31 * result + displayName.hashCode()
            return result
        }

        override fun toString(): String {
            return "DeviceContact(phoneList=$phoneList, name=$name, phone=$phone, thumbnail=$thumbnail, photo=$photo, lookupKey=$lookupKey, lastCallSimSubscriptionId=$lastCallSimSubscriptionId, displayName=$displayName)"
        }
    }

    class Contact(
        override val contactUuid: String,
        override val workspaceId: String?,
        override val phone: String,
        val phoneList: List<String>,
        val photo: Link,
        override val name: String,
        val isBigSpammer: Boolean,
        val isContactFromServer: Boolean = false,
        override val lastCallSimSubscriptionId: Int? = null,
        override val displayName: String,
    ) : NamedContactItem(name, phone) {
        override var email: String? = null
        /**
         * The uuid is the server-side contactUuid itself, unlike DeviceContact, which derives its
         * uuid from a hash.
         */
        override val uuid: String = contactUuid
        override val normalizedPhone: String = phone


        /**
         * The mutable email is left out, so two rows that differ only in email are still equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Contact) return false

            if (contactUuid != other.contactUuid) return false
            if (workspaceId != other.workspaceId) return false
            if (phone != other.phone) return false
            if (phoneList != other.phoneList) return false
            if (photo != other.photo) return false
            if (name != other.name) return false
            if (isBigSpammer != other.isBigSpammer) return false
            if (isContactFromServer != other.isContactFromServer) return false
            if (lastCallSimSubscriptionId != other.lastCallSimSubscriptionId) return false
            if (displayName != other.displayName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = contactUuid.hashCode()
            result = 31 * result + (workspaceId?.hashCode() ?: 0)
            result = 31 * result + phone.hashCode()
            result = 31 * result + phoneList.hashCode()
            result = 31 * result + photo.hashCode()
            result = 31 * result + name.hashCode()
            // A Boolean adds 1 or 0. For example, if result is 10 before this step, a big spammer
            // gives 311 and any other contact gives 310, and Int overflow simply wraps.
            result = 31 * result + (if (isBigSpammer) 1 else 0)
            result = 31 * result + (if (isContactFromServer) 1 else 0)
            result = 31 * result + (lastCallSimSubscriptionId?.hashCode() ?: 0)
            result = 31 * result + displayName.hashCode()
            return result
        }

        override fun toString(): String {
            return "Contact(contactUuid=$contactUuid, workspaceId=$workspaceId, phone=$phone, phoneList=$phoneList, photo=$photo, name=$name, isBigSpammer=$isBigSpammer, isContactFromServer=$isContactFromServer, lastCallSimSubscriptionId=$lastCallSimSubscriptionId, displayName=$displayName)"
        }
    }

    /**
     * This is the same shape as Contact plus tagList, so a contact with tags and one without are
     * never equal, even when they have the same uuid.
     */
    class ContactWithTags(
        override val contactUuid: String,
        override val workspaceId: String?,
        override val phone: String,
        val phoneList: List<String>,
        val photo: Link,
        override val name: String,
        val isBigSpammer: Boolean,
        val tagList: List<TagItem>,
        val isContactFromServer: Boolean = false,
        override val lastCallSimSubscriptionId: Int? = null,
        override val displayName: String,
    ) : NamedContactItem(name, phone) {
        override var email: String? = null
        override val uuid: String = contactUuid
        override val normalizedPhone: String = phone


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContactWithTags) return false

            if (contactUuid != other.contactUuid) return false
            if (workspaceId != other.workspaceId) return false
            if (phone != other.phone) return false
            if (phoneList != other.phoneList) return false
            if (photo != other.photo) return false
            if (name != other.name) return false
            if (isBigSpammer != other.isBigSpammer) return false
            // This uses List equality, so the same tags in a different order make the rows
            // unequal.
            if (tagList != other.tagList) return false
            if (isContactFromServer != other.isContactFromServer) return false
            if (lastCallSimSubscriptionId != other.lastCallSimSubscriptionId) return false
            if (displayName != other.displayName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = contactUuid.hashCode()
            result = 31 * result + (workspaceId?.hashCode() ?: 0)
            result = 31 * result + phone.hashCode()
            result = 31 * result + phoneList.hashCode()
            result = 31 * result + photo.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + (if (isBigSpammer) 1 else 0)
            // The tag list's hash depends on order in the same way, which keeps it consistent with
            // equals.
            result = 31 * result + tagList.hashCode()
            result = 31 * result + (if (isContactFromServer) 1 else 0)
            result = 31 * result + (lastCallSimSubscriptionId?.hashCode() ?: 0)
            result = 31 * result + displayName.hashCode()
            return result
        }

        override fun toString(): String {
            return "ContactWithTags(contactUuid=$contactUuid, workspaceId=$workspaceId, phone=$phone, phoneList=$phoneList, photo=$photo, name=$name, isBigSpammer=$isBigSpammer, tagList=$tagList, isContactFromServer=$isContactFromServer, lastCallSimSubscriptionId=$lastCallSimSubscriptionId, displayName=$displayName)"
        }
    }
}
