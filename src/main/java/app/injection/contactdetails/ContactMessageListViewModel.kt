/*
 * Loads a contact's business-card messages and sends them to the UI as ListState through LiveData.
 * It also handles the one-time clear-all request and forwards clicks to the navigator. refresh()
 * runs a query whose result is pushed into a BehaviorSubject. Only changed states reach listState,
 * and an empty full-screen list fires emptyEvent. The contact UUID is always read from
 * contactLinkChanges, not from args, so a refresh follows the current link.
 */
package app.injection.contactdetails

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.businesscard2.BusinessCardMessage
import app.businesscard3.BusinessCardMessageRepository
import app.contact.details.ContactLinkChanges
import app.contact.details.currentContactUuid
import app.livedata.UnitLiveEvent
import app.messages.usecase.ClearContactMessagesUseCase
import app.util2.observeOnMainCompletable
import app.util2.subscribeSingle
import contact.ContactMessage
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ContactMessageListViewModel(
    private val contactLinkChanges: ContactLinkChanges,
    private val args: ContactMessageListArgs,
    private val repository: BusinessCardMessageRepository,
    private val removeAllContactMessagesUseCase: ClearContactMessagesUseCase,
    private val mapper: ContactMessageMapper
) : BaseViewModel(), ContactMessageListViewModelContract {

    override var navigator: ContactMessageNavigator? = null

    override val listState = MutableLiveData<ListState>()
    override val emptyEvent = UnitLiveEvent()
    override val closeEvent = UnitLiveEvent()

    /**
     * Of the args, only the mode is read here; it decides the fetch limit, the count query and
     * seeAllVisible.
     */
    private val fullScreen = args.mode == ContactMessageListMode.FULL_LIST

    private val state = BehaviorSubject.create<ListState>()
    private val onRemoveAll = PublishSubject.create<Unit>()

    init {
        // ListState is a data class, so a refresh that returns equal content is not pushed to the
        // UI again.
        addToCompositeDisposable(state
                .distinctUntilChanged()
                .subscribe { onStateChanged(it) }
        )

        // take(1) means only the first requestRemoveAll runs a clear, and later requests are
        // ignored. After the clear completes, the chain completes on the main thread and fires
        // emptyEvent.
        addToCompositeDisposable(onRemoveAll
                .take(1)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { removeAllMessages(it) }
                .observeOnMainCompletable()
                .subscribeBy(onComplete = { emptyEvent.trigger() })
        )

    }

    private fun onStateChanged(newState: ListState) {
        listState.value = newState
        // The preview never fires emptyEvent, even when the contact has no messages.
        if (newState.isFullScreen && newState.list.isEmpty()) {
            emptyEvent.trigger()
        }
    }

    private fun removeAllMessages(unit: Unit): Completable {
        return removeAllContactMessagesUseCase.clearContactMessages(currentContactUuid)
    }

    private val currentContactUuid: String
        get() = contactLinkChanges.currentContactUuid

    private fun fetchMessages() {
        // Nothing is fetched in init, so listState stays unset until refresh() is called. Each
        // call adds its own subscription.
        val countSingle = (if (!fullScreen) {
            repository.getMessageCount(currentContactUuid)
        } else {
            // Full screen skips the count query. Its ListState then has count 0 and seeAllVisible
            // false.
            Single.just(0)
        })

        // The full list loads up to 1500 messages, the contact details preview only two
        val messages = repository
            .getMessagesForContact(currentContactUuid, if (fullScreen) 1500 else 2)
            .map { it.toSortedEntries() }

        // The zip emits only after both queries succeed.
        val combined = Singles.zip(messages, countSingle)
            .map { it.toListState() }
        addToCompositeDisposable(combined.subscribeSingle(onSuccess = state::onNext))
    }

    /**
     * Items are ordered newest first. Which messages are fetched under the limit is decided by the
     * repository before this sort.
     */
    private fun List<BusinessCardMessage>.toSortedEntries() = map { mapper.toListItem(it) }.sortedByDescending { it.receivedAt }

    private fun Pair<List<ContactMessage>, Int>.toListState(): ListState {
        val (sortedEntries, messageCount) = this
        // For example, a preview of a contact with 5 messages gives 5 > 2, so "see all" shows
        // while the list holds 2 items.
        val seeAllVisible = !fullScreen && messageCount > 2
        return ListState(sortedEntries, messageCount, fullScreen, seeAllVisible)
    }

    override fun requestRemoveAll() {
        onRemoveAll.onNext(Unit)
    }

    override fun refresh() {
        fetchMessages()
    }

    override fun onContactInfoClick() {
        contactLinkChanges.currentLink?.let {
            navigator?.openMessageList(it.contactUuid, it.contactWorkspaceId)
        }
    }

    override fun onMessageClick(messageId: String) {
        navigator?.openCardMessage(messageId)
    }

    override fun onBackPressed() {
        closeEvent.trigger()
    }

    companion object {

    }

}
