package app.feed.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.businesscard.navigation.CallScreenNavigatorImpl
import app.calls.util.CallStatus
import app.contactdetails.CallInfoArgs
import app.sms.SmsType
import app.rendatec.MessageReceiver
import sylano.adapter.ContactsView
import navigation.ContactNavigation
import share.ShareContactListener
import com.tbruyelle.rxpermissions2.RxPermissions
import ai.sync.calls.calls.feed.item.feed.FeedItem

/**
 * Exposes UI state as LiveData and takes user actions as calls.
 */
interface FeedViewModel2 : ContactsView, ShareContactListener {
    val dialogState: MutableLiveData<CallInfoArgs>

    val placeholder: LiveData<Unit>
    val emptyMessage: LiveData<Unit>

    val feedItems: LiveData<FeedItems>
    val subtitle: LiveData<Unit>

    enum class FeedMode {
        FEED, SORT, NONE
    }

    val feedMode: LiveData<FeedMode>

    val title: LiveData<Unit>

    val isRefreshing: LiveData<Boolean>

    /**
     * Nullable, so null is a third state that observers must handle apart from false.
     */
    val isEmptyVisible: LiveData<Boolean?>

    val errorMessage: LiveData<Unit>

    val isPagerEnabled: LiveData<PagerListProperty?>

    val progressMessage: LiveData<Unit>

    val selectedItem: LiveData<CallStatus>

    fun refresh()

    fun onQueryChanged(query: String)

    fun onTabSelected(item: Int)

    fun onPhoneNumberClicked(item: String)

    fun reload()

    fun onEventReceived(navigator: CallScreenNavigatorImpl?)

    fun onItemSelected(item: CallStatus)

    fun onResume()

    fun onPause()

    fun onTextSubmitted(text: String)

    fun onNavigate(item: ContactNavigation)

    fun onSectionOpened(section: String)

    fun onActionSelected(it: RxPermissions?)

    fun submitItems(selected: List<MessageReceiver>, message: String, type: SmsType)

    fun onCallCreated(newEmail: String, newPhone: String, newName: String)

    fun onContactDetailsEntered(
        firstName: String,
        lastName: String,
        phone: String?,
        email: String
    )

    /**
     * Loading flags are val while the reached flags are var, so a held instance can be marked in
     * place. Because it is a data class, that also changes its equals and hashCode.
     */
    data class PagerListProperty(
        val isStartLoading: Boolean,
        val isEndLoading: Boolean,
        var isStartReached: Boolean,
        var isEndReached: Boolean
    )

    /**
     * Sends the animation flag with the list in one emission, so observers get both together.
     */
    data class FeedItems(val isAnimated: Boolean, val list: List<FeedItem>)
}
