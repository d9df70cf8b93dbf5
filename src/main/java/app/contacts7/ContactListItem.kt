/*
 * Models the rows of a contact list: section dividers, and two kinds of contact. One contact kind
 * carries its own id and the other, built from device data, derives its id from its own fields.
 * Every row gives a sticky header word and a fast-scroll word, and the fast-scroll word also
 * serves as the scroller's section title.
 */
package app.contacts7

import android.text.Spanned
import app.account2.normalizeSpaces
import app.contacts.fastscroll.SectionTitleProvider
import app.link.Link
import app.sync3.SyncWorkspace
import app.tags.TagItem
import app.util.defaultTagList

sealed class ContactListItem(
    stickyWord: String = " ",
    fastScrollWord: String = " ",
    open val isDoNotShow: Boolean = false,
): SectionTitleProvider {

    /**
     * Subclasses override these words, so code here reads the overriding value rather than the
     * constructor argument.
     */
    open val stickyWord: String = stickyWord
    open val fastScrollWord: String = fastScrollWord
    /**
     * Reads the open property, so Divider's and contacts' words are the ones used.
     */
    override val sectionTitle: String get() = fastScrollWord

    data class Divider(
        override val stickyWord: String,
        override val fastScrollWord: String,
    ) : ContactListItem(stickyWord, fastScrollWord)

    /**
     * Both words come from the same normalized name, so a contact's sticky header and scroller
     * section always match.
     */
    abstract class BaseContact(
        override val name: Spanned,
        open val phone: String,
        open val phoneList: List<String>,
        open val tagList: List<TagItem> = defaultTagList(),
    ) : ContactListItem(
        stickyWord = name.toString().normalizeSpaces(" "),
        fastScrollWord = name.toString().normalizeSpaces(" "),
    ), Selectable, SyncWorkspace

    data class Contact(
        override val contactUuid: String,
        override val workspaceId: String?,
        private val contactAnchorId: String?,
        override val phone: String,
        override val phoneList: List<String>,
        val photo: Link,
        override val name: Spanned,
        val isBigSpammer: Boolean,
        override val tagList: List<TagItem>,
        override val isSelected: Boolean = false,
        val isEnabled: Boolean = true,
        override val isDoNotShow: Boolean = false,
        override val lastCallSimSubscriptionId: Int? = null,
        override val displayName: String,
    ) : BaseContact(name, phone, phoneList, tagList) {

        /**
         * The uuid and searchKey both repeat contactUuid, and title exposes the anchor id.
         */
        override val uuid: String = contactUuid
        val searchKey: String = contactUuid

        override val title: String? = contactAnchorId

        override val normalizedPhone: String = phone

        /**
         * Declared outside the constructor, so it is not part of equals or hashCode.
         */
        override var email: String? = null

    }

    data class DeviceContact(
        override val phoneList: List<String>,
        override val name: Spanned,
        override val phone: String,
        val thumbnail: String,
        val photo: Link,
        override val isSelected: Boolean = false,
        val isEnabled: Boolean = true,
        val lookupKey: String? = null,
        override val lastCallSimSubscriptionId: Int? = null,
        override val displayName: String,
    ) : BaseContact(name, phone, phoneList) {

        override var email: String? = null

        override var title: String? = null

        override var workspaceId: String? = null

        // Device contacts have no server id, so one is derived from the contact's content
        override val uuid: String = hashCode().toString()
        /**
         * Must stay after uuid: declared earlier, it would read uuid before it is set.
         */
        override val contactUuid: String = uuid
        override val normalizedPhone: String = phone

        val searchKey: String
            get() = uuid

    }

}
