/*
 * Loads and publishes details for whichever contact the link-change stream points to. Each link
 * change reloads tag links and the has-messages flag. subscribe2 starts a pipeline that joins
 * contact info with the call count, maps it for display, and updates the title and contactInfo.
 * Subscriptions go into the base view model's composite, and two extra composites let the tag and
 * contact pipelines be replaced without stacking.
 */
package callinfo

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.account2.abbreviate
import app.businesscard3.BusinessCardMessageRepository
import app.calls.CallDisplayMapper
import app.collab.talvimex.CollabTagBoardRepository
import app.config.ContactInfoSource
import app.contact.details.ContactDetailsView
import app.contact.details.ContactLinkChanges
import app.contact.details.currentContactUuid
import app.database.CallDao
import app.livedata.SingleLiveEvent
import app.tags.TagItem
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnIo
import app.util2.subscribeObservableOnMain
import app.util2.subscribeSingleLogged
import app.workspace2.WorkspacePreferences
import app.workspace2.getCurrentActiveWorkspaceId
import callinfo.ContactDetailsContract.ListsState
import contact.info.ContactInfoItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import app.contacts.AppLogger

class ContactDetailsViewModel(
    private val contactLinkChanges: ContactLinkChanges,
    private val tagsUseCase: CollabTagBoardRepository,
    private val callInfoViewModel: ContactDetailsView,
    private val contactInfoUseCase: ContactInfoSource,
    private val callRepository: CallDao,
    private val converter: CallDisplayMapper,
    private val messagesRepository: BusinessCardMessageRepository,
    private val workspaceManager: WorkspacePreferences
) : BaseViewModel(), ContactDetailsContract {

    override val title = SingleLiveEvent<String>()
    override val subtitle = SingleLiveEvent<String>()
    override val footer = SingleLiveEvent<String>()
    override val messageState = MutableLiveData<ListsState>()
    override val contactInfo = MutableLiveData<ContactInfoItem>()
    private val secondaryTitle = SingleLiveEvent<String>()

    override val suggestions = MutableLiveData<List<TagItem>>()

    /**
     * Holds the pipeline started by subscribe2 so a repeat call can dispose the old one first.
     */
    private val contactDisposables = CompositeDisposable()

    override fun setHeaderOffset(offset: Float) {
        callInfoViewModel.setProgress(offset)
    }

    companion object {
        private const val TAG = "Contact"
    }

    /**
     * Runs for the view model's lifetime: each contact change reloads tags and message state for
     * the new uuid.
     */
    init {
        addToCompositeDisposable(
            contactLinkChanges.changes.map { it.contactUuid }
                .subscribeObservableOnMain { contactUuid ->
                    loadTags(contactUuid)
                    loadMessageState(contactUuid)
                }
        )
    }

    // Holds only the subscription of the currently loaded tags.
    private val searchDisposables = CompositeDisposable()

    /**
     * Errors become false, so a failed lookup shows as no messages. Earlier lookups are not
     * cancelled, so each call adds one more subscription.
     */
    private fun loadMessageState(contactUuid: String) {
        addToCompositeDisposable(
            messagesRepository.hasMessages(contactUuid)
                .onErrorReturn { false }.subscribeSingleLogged(onSuccess = {
                    messageState.value = ListsState(it)
                })
        )
    }

    private fun loadTags(contactUuid: String) {
        // Disposes the previous tag subscription so only the latest contact's tags reach
        // suggestions; the new subscription is added to searchDisposables for the next call to
        // clear.
        searchDisposables.clear()
        addToCompositeDisposable(tagsUseCase.getContactTagLinks(contactUuid).subscribeObservableOnMain {
            suggestions.value = it
        }).addTo(searchDisposables)
    }

    override fun subscribe2() {
        contactDisposables.clear()

        // switchMap drops the previous contact's streams on each change. combineLatest emits only
        // after both info and call count have a value, then again on every change to either.
        contactLinkChanges.changes.switchMap { contactUuid ->
            Observables.combineLatest(
                contactInfoUseCase.observeContactInfo(contactUuid.contactUuid),
                callRepository.countCallsByContact(contactUuid.contactUuid).toObservable(),
            )
        }.map { (info, count) ->
            converter.mapCallToViewModel(info, count)
        }.distinctUntilChanged()
            .subscribeObservableOnIo()
            .observeOnMainObservable().subscribe { contactInfo ->
                AppLogger.logDebug(
                    TAG,
                    " Workspace:: current: ${getCurrentActiveWorkspaceId(workspaceManager).abbreviate()}" +
                            " vs item : ${contactInfo.workspaceId?.abbreviate()}"
                )
                // Tags are reloaded on every emitted item, even for the same contact; loadTags
                // clears first, so subscriptions do not pile up.
                callInfoViewModel.setTitle(contactInfo.name)
                this.contactInfo.value = contactInfo
                loadTags(contactInfo.contactUuid)
            }
            .addTo(contactDisposables)
            .also(::addToCompositeDisposable)
    }

    /**
     * Sets a one-shot event holding the current contact uuid, as refreshFooter does for footer.
     */
    override fun refreshSubtitle() {
        subtitle.value = contactLinkChanges.currentContactUuid
    }

    override fun onResume() {
        loadMessageState(contactLinkChanges.currentContactUuid)
    }

    override fun refreshFooter() {
        footer.value = contactLinkChanges.currentContactUuid
    }

}
