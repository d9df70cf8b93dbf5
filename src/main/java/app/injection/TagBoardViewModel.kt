/*
 * Describes a tag board's view model. It exposes the screen's state as LiveData (title, tag list,
 * contacts, loading and empty flags, board details, sort order and a filter event). The screen
 * calls its actions, from refresh, saving and adding or removing contacts to sending SMS, tagging
 * and placing calls. Before use it is given a permission helper through attachView and a
 * TagBoardNavigation target to carry out navigation; both may be null. TagBoardArgs names the
 * board to show by its tag uuid.
 */
package app.injection

import androidx.lifecycle.LiveData
import app.calls.sync.SyncStateSource
import app.livedata.UnitLiveEvent
import app.sms.SmsType
import app.rendatec.MessageReceiver
import app.tags.SortOrder
import app.tags.TagEntity
import app.taglist.TagContactListItem
import sylano.adapter.ContactsView
import com.tbruyelle.rxpermissions2.RxPermissions
import share.ShareContactListener
import tag.autosave.AutoSaveView

interface TagBoardViewModel : ContactsView, ShareContactListener, SyncStateSource,
    AutoSaveView {
    fun attachView(rxPermissions: RxPermissions?)

    fun setNavigation(navigation: TagBoardNavigation?)

    val title: LiveData<String>

    val tagListState: LiveData<TagList>

    fun isLoading(): LiveData<Boolean>

    fun isEmptyState(): LiveData<Boolean>

    val contactsList: LiveData<TagContactsList>

    val tagBoardState: LiveData<TagEntity>

    val selectionState: LiveData<SortOrder>

    val filterState: UnitLiveEvent

    fun refresh()

    fun openContact(contact: TagContactListItem)

    fun onBackPressed()

    fun clearTagBoard()

    fun saveChanges()

    fun updateTag(name: String, sortOrder: SortOrder)

    fun setTagList(tagList: TagList)

    fun removeContact(contact: TagContactListItem)

    val tagDetails: LiveData<TagEntity>

    fun confirmSave()

    fun addContact()

    fun sendMessages(receivers: List<MessageReceiver>, text: String, smsType: SmsType)
    fun assignTag(contactUuid: String, tagUuid: String)
    fun unassignTag(
        contactUuid: String,
        tagUuid: String
    )

    fun placeCall(
        contactUuid: String,
        phoneNumber: String,
        contactName: String,
        subscriptionId: Int?
    )

    /**
     * Equality and hash code depend on tagUuid alone, so two args for the same tag are equal and
     * hash alike. toString prints them under the shorter name Args.
     */
    class TagBoardArgs(val tagUuid: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TagBoardArgs) return false

            if (tagUuid != other.tagUuid) return false

            return true
        }

        override fun hashCode(): Int {
            return tagUuid.hashCode()
        }

        override fun toString(): String {
            return "Args(tagUuid=$tagUuid)"
        }
    }
}
