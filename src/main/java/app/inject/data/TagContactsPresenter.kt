/*
 * A contact picker that lets the user choose which contacts carry the tag passed in TagArguments.
 * The last unfiltered list state is cached in a BehaviorSubject, and that cache serves reloads and
 * local searches. Before items reach the view, mapSelected lays the selection state from a
 * SelectionCache over each item. Each select or deselect pushes onEnableSave, which recomputes
 * whether saving is enabled. clearSelection saves the tag for selected contacts first, then
 * removes it from deselected ones, and closes the view when both are done.
 */
package app.inject.data

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import app.contacts.copy.ContactCopyService
import contact2.ContactRepository
import app.contacts7.ContactListItem
import app.contacts5.ContactAggregator
import app.contacts5.ContactSaver
import app.search.factory.ContactSearchProcessor
import app.di4.DebugLogger
import app.search.ContactSearchMapper
import app.account2.SelectionCache
import app.collab.talvimex.CollabTagBoardRepository
import app.tags.Tag
import app.analytics.TagAnalytics
import app.util2.PhoneFormatter
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeObservableOnMain
import kotlin.concurrent.withLock

/**
 * The class keeps a Context in a field, so this lint check is suppressed.
 */
@SuppressLint("StaticFieldLeak")
class TagContactsPresenter(
    private val context: Context,
    override val getAllContactsUseCase: ContactAggregator,
    override val searchContactsUseCase: ContactSearchProcessor,
    private val contactInfoUseCase: ContactRepository,
    override val createIfNotExistUseCase: ContactSaver,
    override val phoneNumberHelper: PhoneFormatter,
    override val mapper: ContactListMapper,
    private val tagsUseCase: CollabTagBoardRepository,
    private val searchConverter: ContactSearchMapper,
    private val args: TagArguments,
    private val contactCopyHandler: ContactCopyService,
    private val analyticsTracker: AnalyticsTracker,
) : ContactPickerViewModel(
    context,
    getAllContactsUseCase,
    searchContactsUseCase,
    contactInfoUseCase,
    createIfNotExistUseCase,
    phoneNumberHelper,
    mapper
), ContactPickerWithSelection {

    /**
     * Exposed through the selectionEnabled override and written only by the init subscription.
     */
    private val enableSaveLiveData = MutableLiveData<Boolean>()
    /**
     * Holds selected and deselected contacts keyed by uuid, and the lock that mapSelected uses.
     */
    private val selectedContacts = SelectionCache<ContactListItem.BaseContact>()
    /**
     * A BehaviorSubject, so getCurrentListItems can read the latest unfiltered items at any time.
     */
    private val listStateSubject = io.reactivex.subjects.BehaviorSubject.create<ListState>()
    /**
     * A signal with no payload, used only to re-check the selection.
     */
    private val onEnableSave = io.reactivex.subjects.PublishSubject.create<Unit>()

    /**
     * onEnableSave must be declared above this block, because property initializers run in source
     * order before init.
     */
    init {
        // Re-evaluates whether saving is possible each time the selection changes
        val enableSaveStream = onEnableSave
            .map { selectionStream.isNotEmpty() }
            .distinctUntilChanged()

        // Because of distinctUntilChanged, the LiveData is written only when the value flips, for
        // example on the first select or the last deselect.
        addToCompositeDisposable(subscribeObservableOnMain(enableSaveStream) {
            selectionEnabled.value = it
        })
    }

    fun getContactInfoUseCase(): ContactRepository = contactInfoUseCase

    override val selectionStream: SelectionCache<ContactListItem.BaseContact>
        get() = selectedContacts

    override fun onListState(listState: ListState) {
        // Only the unfiltered list is kept for local searching
        if (listState.query == null) {
            listStateSubject.onNext(listState)
        }
        // Filtered states are still passed to the base class.
        super.onListState(listState)
    }

    /**
     * defer reads the cached list at subscription time, not at call time, so it uses the newest
     * unfiltered state.
     */
    override fun searchContacts(query: String): io.reactivex.Single<List<ContactListItem>> {
        return io.reactivex.Single.defer<List<ContactListItem>> {
            val currentList = getCurrentListItems()
            if (currentList != null) {
                io.reactivex.Single.fromCallable<List<ContactListItem>> {
                    // Only Contact and DeviceContact items are searched, so other item kinds never
                    // appear in search results.
                    val searched = currentList.filter { contact ->
                        contact is ContactListItem.Contact || contact is ContactListItem.DeviceContact
                    }
                    val casted = searched.map {
                        it as ContactListItem.BaseContact
                    }
                    val filtered = ArrayList<ContactListItem>()
                    for (contact in casted) {
                        // Name matching ignores case; a contact that matches by name skips the
                        // phone check.
                        if (contact.name.contains(query, ignoreCase = true)) {
                            filtered.add(contact)
                            continue
                        }
                        val phones = contact.phoneList
                        // Phone matching is a plain substring test that respects case, so query
                        // "55" matches a phone "+1 555 0100".
                        val equal = phones.any { it.contains(query) }
                        if (equal) {
                            filtered.add(contact)
                        }
                    }
                    filtered
                }
            } else {
                // With no cached list yet, the base class does the search.
                super.searchContacts(query)
            }
        }.map { newList ->
            mapSelected(newList, query)
        }
    }

    /**
     * The selection is updated before the signal, so the enable-save check sees the new state.
     */
    override fun onSelectContact(contactUuid: String, contactItem: ContactListItem.BaseContact) {
        selectionStream.select(contactUuid, contactItem)
        onEnableSave.onNext(Unit)
    }

    override fun onDeselectContact(contactUuid: String, contactItem: ContactListItem.BaseContact) {
        selectionStream.deselect(contactUuid, contactItem)
        onEnableSave.onNext(Unit)
    }

    /**
     * On a cache hit, the cached items are reused without grouping again; otherwise the fetched
     * contacts are grouped by section. mapSelected runs in both cases.
     */
    override fun getAllContacts(): io.reactivex.Single<List<ContactListItem>> {
        return io.reactivex.Single.defer<List<ContactListItem>> {
            val currentList = getCurrentListItems()
            if (currentList != null) {
                io.reactivex.Single.just(currentList)
            } else {
                getAllContactsUseCase.getAllContacts(false, true).map { list ->
                    mapper.groupBySection(list)
                }
            }
        }.map { list ->
            mapSelected(list)
        }
    }

    override val selectionEnabled: MutableLiveData<Boolean>
        get() = enableSaveLiveData

    /**
     * Only the formatted phone is handed on.
     */
    override fun onContactClicked(contact: ContactListItem.BaseContact) {
        val phone = phoneNumberHelper.formatNumber(contact.phone)
        if (contact is ContactListItem.Contact) {
            val pickedContact = ContactInfo(contact.contactUuid, phone)
            // A Contact is reported to the view right away.
            view?.onContactSelected(pickedContact)
        } else if (contact is ContactListItem.DeviceContact) {
            (deviceContactClicks as io.reactivex.subjects.PublishSubject<ContactListItem.DeviceContact>).onNext(contact)
        }
    }

    override fun clearSelection() {
        val cleared = (
            selectionStream.getSelectedItems()
                .map { it.key }).filterNotNull()
        // andThen starts the removals only after every add has finished.
        val addCompletable = addNewTag().andThen(removeTag())

        // The view closes only when both phases complete; errors on single contacts are swallowed
        // inside each phase.
        addToCompositeDisposable(subscribeCompletableOnMain(addCompletable) {
            view?.close()
        })
    }

    /**
     * Each deselected entry's key is the uuid whose tag is removed. args.tag!! throws if no tag
     * was given.
     */
    private fun removeTag(): io.reactivex.Completable {
        return io.reactivex.Observable.fromIterable(
            selectionStream.getDeselectedItems()
                .entries
        )
            .flatMapSingle { (uuid: String) ->
                tagsUseCase.removeTag(uuid, args.tag!!)
                    .doOnError { error: Throwable ->
                        DebugLogger.Default.logError(
                            "Error",
                            "Could not remove tab",
                            error
                        )
                    }
                    .onErrorComplete()
                    .toSingle { }
            }
            .toList()
            .ignoreElement()
    }

    /**
     * For each selected item, the code resolves a uuid, makes the contact visible if needed, saves
     * the tag, and tracks the event.
     */
    private fun addNewTag(): io.reactivex.Completable {
        return io.reactivex.Observable.fromIterable(
            selectionStream.getSelectedItems()
                .entries
        )
            .flatMapSingle { (_, contactItem) ->
                resolveContactUuid(contactItem)
                    .flatMap { uuid ->
                        resolveContactUuidForTag(contactItem).map { uuid }
                    }
                    .flatMap { uuid ->
                        tagsUseCase.saveTag(
                            uuid,
                            args.tag!!,
                            actionFrom = TagAnalytics.TagSource.FromPlusButton
                        )
                            .doOnError { error: Throwable ->
                                DebugLogger.Default.logError(
                                    "Error",
                                    "Could not save tab",
                                    error
                                )
                            }
                            .onErrorComplete()
                            .toSingle {
                                // Because of onErrorComplete, this runs even when saveTag failed,
                                // so the event is sent for every selected item whose uuid
                                // resolved.
                                analyticsTracker.trackEvent(
                                    "Add_label", mapOf(
                                        "screen" to "contact_picker_screen"
                                    )
                                )
                            }
                    }
            }
            .toList()
            .ignoreElement()
    }

    /**
     * A DeviceContact is first created through createContact and its new uuid is used. Either way
     * the uuid goes through cloneContact, and the uuid that call returns is the result.
     */
    private fun resolveContactUuid(contactItem: ContactListItem.BaseContact): io.reactivex.Single<String> {
        return if (contactItem is ContactListItem.DeviceContact) {
            createContact(contactItem)
                .map { it.first.uuid }
        } else {
            io.reactivex.Single.just(contactItem.uuid)
        }.flatMap { uuid ->
            contactCopyHandler.cloneContact(uuid)
        }
    }

    private fun resolveContactUuidForTag(contactItem: ContactListItem.BaseContact): io.reactivex.Single<String> {
        // A hidden contact is made visible again before it gets the tag
        return (if (contactItem is ContactListItem.Contact) {
            // Errors from getContact are not caught here, so they fail this item's Single.
            getContactInfoUseCase()
                .getContact(contactItem.contactUuid)
                .flatMapCompletable { info ->
                    if (info.attrNotShow) {
                        setDoNotShow(contactItem.contactUuid, false)
                    } else {
                        io.reactivex.Completable.complete()
                    }
                }
        } else {
            io.reactivex.Completable.complete()
        })
            .toSingle {
                // The emitted value is ignored by addNewTag; this Single only signals that the
                // unhide step finished.
                contactItem.contactUuid
            }
    }

    /**
     * Builds copies of the items with selection state and highlighted names. It holds the
     * selection lock so the selected and deselected sets are read consistently.
     */
    private fun mapSelected(
        contacts: List<ContactListItem>,
        query: String? = null
    ): List<ContactListItem> {
        return selectionStream.getLock().withLock {
            contacts.map {
                if (it is ContactListItem.BaseContact) {
                    // Later rules override earlier ones: tag title match, then hidden forces
                    // false, then explicit select forces true, then explicit deselect forces
                    // false. Example: a tagged contact that the user deselected shows as
                    // unselected.
                    val contactTags = it.tagList
                        .map { it.text }
                    var selected = contactTags.contains(args.tag?.title)
                    if (it.isDoNotShow) {
                        selected = false
                    }
                    if (selectionStream.getSelectedUuids().contains(it.uuid)) {
                        selected = true
                    }
                    if (selectionStream.getDeselectedUuids().contains(it.uuid)) {
                        selected = false
                    }
                    val name = highlightName(it, query)
                    when (it) {
                        is ContactListItem.DeviceContact -> it.copy(
                            name = name,
                            isSelected = selected,
                            isEnabled = true
                        )

                        is ContactListItem.Contact -> it.copy(
                            isSelected = selected,
                            name = name,
                            isEnabled = true,
                        )

                        else -> {
                            // Only Contact and DeviceContact are handled; any other BaseContact
                            // subtype throws.
                            throw IllegalStateException()
                        }
                    }
                } else {
                    // Items that are not contacts pass through unchanged.
                    it
                }
            }
        }
    }

    /**
     * Errors from updateSpammer are swallowed, so a failed unhide does not block the tag save.
     */
    private fun setDoNotShow(contactUuid: String, doNotShow: Boolean): io.reactivex.Completable {
        return getContactInfoUseCase().updateSpammer(contactUuid, doNotShow)
            .onErrorComplete()
    }

    /**
     * Null until the first list state without a query arrives.
     */
    private fun getCurrentListItems(): List<ContactListItem>? {
        return listStateSubject.getValue()?.items
    }

    private fun highlightName(
        item: ContactListItem.BaseContact,
        query: String?
    ): Spanned {
        // Without a query the stored name is kept; with one, searchConverter builds a highlighted
        // Spanned from the name text.
        return if (query == null) {
            item.name
        } else {
            searchConverter
                .highlightContactName(
                    item.name
                        .toString(),
                    query
                )
        }
    }

    /**
     * tag is nullable, but addNewTag and removeTag dereference it with !!.
     */
    data class TagArguments(
        val tag: Tag?,
    )
}
