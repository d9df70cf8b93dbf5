/*
 * Defines the feed screen's contract between view and model. The view observes LiveData for the
 * item list, header mode, pagination, selection, menu and sort, plus Unit streams for one-off
 * events such as notes, tasks, saves and deletes. It drives the model through paging, sort,
 * lifecycle and contact-action calls. Navigation, board navigation and permission requesters are
 * handed in through setters that accept null.
 */
package app.feed.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.businesscard.navigation.CallScreenNavigator
import app.calls.util.CallStatus
import app.contactdetails.CallInfoArgs
import app.sms.SmsType
import app.rendatec.MessageReceiver
import sylano.adapter.ContactsView
import navigation.ContactNavigation
import share.ShareContactListener
import com.tbruyelle.rxpermissions2.RxPermissions
import ai.sync.calls.calls.feed.item.feed.FeedItem

interface FeedContract : ContactsView, ShareContactListener {
    /**
     * This is the only MutableLiveData member, so callers can post a contact to open as well as
     * observe it.
     */
    val openContact: MutableLiveData<CallInfoArgs>

    val noteAdded: LiveData<Unit>
    val taskAdded: LiveData<Unit>

    val feedItems: LiveData<FeedItems>
    val contactSaved: LiveData<Unit>

    enum class HeaderMode {
        FEED, SORT, NONE
    }

    val headerMode: LiveData<HeaderMode>

    val contactDeleted: LiveData<Unit>

    val menuVisible: LiveData<Boolean>

    val selectionMode: LiveData<Boolean>

    val itemsChanged: LiveData<Unit>

    /**
     * Tracks loading and end-reached flags for both ends of the list, so paging can load in either
     * direction.
     */
    val paginationState: LiveData<PagerListProperty>

    val scrollToTop: LiveData<Unit>

    val sort: LiveData<CallStatus>

    fun loadPreviousPage()

    fun addNote(uuid: String)

    fun setFirstVisiblePosition(position: Int)

    fun addTask(uuid: String)

    fun loadNextPage()

    fun attachBoardNavigation(navigator: CallScreenNavigator?)

    fun applySort(sort: CallStatus)

    fun onResume()

    fun onPause()

    fun showBusinessCard(uuid: String)

    fun setFeedNavigation(navigation: ContactNavigation?)

    fun editContact(uuid: String)

    fun setPermissionRequester(permissions: RxPermissions?)

    fun sendMessage(receivers: List<MessageReceiver>, text: String, type: SmsType)

    fun onCallClick(callUuid: String, phone: String, contactUuid: String)

    fun onRecordingClick(
        callUuid: String,
        contactUuid: String,
        contactWorkspaceId: String?,
        phone: String
    )

    /**
     * The loading flags are read-only, but the reached flags are var and can be changed on an
     * existing instance after it is emitted.
     */
    data class PagerListProperty(
        val isStartLoading: Boolean,
        val isEndLoading: Boolean,
        var isStartReached: Boolean,
        var isEndReached: Boolean
    )

    /**
     * Sends the reset flag with the list in one emission, so observers get both together.
     */
    data class FeedItems(val isReset: Boolean, val items: List<FeedItem>)
}
