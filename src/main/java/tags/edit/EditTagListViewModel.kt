/*
 * Lets the user edit the workspace's tags: rename, recolor, add, delete, reorder and, when a
 * contact is given, pick which tags the contact has. The tag list is a chain of streams. A
 * workspace id starts a load, and each reload signal restarts it. Each load takes the tags, passes
 * them through the reorder state, reapplies any pending selections and publishes them to the view.
 * Toggles and removals are kept in the selection cache and the reorder state, and each one
 * triggers a reload. When the user confirms, the contact's tag changes are saved first, then the
 * new order, then the cache is cleared.
 */
package tags.edit

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.fullreport.purchases.IBillingManager
import analytics.EventSink
import androidx.lifecycle.MutableLiveData
import app.collab.talvimex2.CollabTag
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import app.contact.tags.ContactTagsUpdater
import io.reactivex.Completable
import io.reactivex.Observable
import app.livedata.UnitLiveEvent
import app.di4.DebugLogger as AppLogger
import app.util2.mapObservableList
import app.util2.observeOnMainCompletable as observeOnMainThread
import app.util2.subscribeCompletableOnIo
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeObservableOnIo
import app.util2.subscribeObservableOnMain
import app.util2.subscribeSingleOnMain
import app.account2.SelectionCache
import app.account2.applySelection
import app.account2.retryOnNetworkError
import app.sync4.SyncStatus
import app.analytics.TagAnalytics
import app.collab.talvimex.CollabTagBoardRepository
import app.tags.ui.TagItem
import app.tags.ui.TagListItem
import app.di.android.TagList
import app.tags.Tag
import app.tags.TagEntity
import app.tags.asTag
import app.tags.toTag
import contacts3.SelectedCollabTag
import contacts3.toSyncedCollab
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceState
import app.workspace2.observeWorkspaceId

class EditTagListViewModel(
    private val tagsUseCase: CollabTagBoardRepository,
    private val arguments: Arguments,
    private val analyticsTracker: EventSink,
    private val billingManager: IBillingManager,
    private val mapper: TagItemFactory,
    private val changeContactTagsUseCase: ContactTagsUpdater,
    private val workspaceManager: WorkspacePreferences,
    private val workspaceStateManager: WorkspaceState
) : BaseViewModel(), IEditTagListViewModel {

    /**
     * Set by the view through setView; every dialog call goes through it with a null check, so
     * callbacks that arrive after the view has detached do nothing.
     */
    var view: EditTagListView? = null
        private set

    /**
     * Holds the list order the user has edited. hasChanges() on it, together with a non-empty
     * saveState, decides whether saving is offered.
     */
    val reorderState = EditTagListState()
    override val tagListState = MutableLiveData<TagList>()
    override val closeEvents = UnitLiveEvent()
    override val isSaveChangesVisible = MutableLiveData<Boolean>()
    /**
     * Holds pending contact selections keyed by tag uuid. It is only written when a contact uuid
     * is present, and is emptied after a successful save.
     */
    override val saveState = SelectionCache<TagListItem>()

    /**
     * Starts with a value, so the first workspace id loads the tags right away. Each later push
     * restarts the load through switchMap.
     */
    private val reloadRelay = BehaviorRelay.createDefault(Unit)
    private val tagListRelay = BehaviorRelay.createDefault(TagList.EMPTY)
    /**
     * Has no initial value, so isSaveChangesVisible stays unset until a toggle, a removal, a load
     * or a finished save pushes a signal.
     */
    private val saveEnableRelay = PublishRelay.create<Unit>()
    private val tagClickRelay = PublishRelay.create<TagListItem>()
    /**
     * Has no default value, so nothing loads until the workspace preferences give an id.
     */
    private val workspaceIdRelay = BehaviorRelay.create<String>()
    private val doneRelay = PublishRelay.create<List<TagListItem>>()
    /**
     * Starts at -1 and holds the size of the contact's last loaded tag list. It stays -1 when no
     * contact is given or nothing has loaded yet.
     */
    private val tagsCountRelay = BehaviorRelay.createDefault(-1)

    init {
        addToCompositeDisposable(
            observeWorkspaceId(workspaceManager)
                .doOnNext(workspaceIdRelay::accept)
                .subscribeObservableOnMain {}
        )

        addToCompositeDisposable(
            observeContactTags(arguments.contactUuid)
                .subscribeObservableOnMain(tagListState::setValue)
        )

        // Recomputes visibility from both kinds of pending change each time a signal arrives. For
        // example, one toggled tag with an unchanged order gives true.
        addToCompositeDisposable(
            saveEnableRelay
                .map { saveState.isNotEmpty() || reorderState.hasChanges() }
                .subscribeObservableOnMain(isSaveChangesVisible::setValue)
        )

        addToCompositeDisposable(
            tagClickRelay.subscribeObservableOnMain(::updateTagItem)
        )

        // The error is swallowed inside the inner flatMap, so a failed save does not end doneRelay
        // and the next confirmation still runs.
        addToCompositeDisposable(
            doneRelay
                .flatMapCompletable { tags ->
                    handleDone(items = tags).subscribeCompletableOnIo()
                        .onErrorComplete()
                        .observeOnMainThread()
                }
                .subscribeCompletableOnMain {}
        )
    }

    // region View -> ViewModel
    override fun setView(view: EditTagListView?) {
        this.view = view
    }

    override fun onItemToggled(item: TagItem) {
        tagClickRelay.accept(item as TagListItem)
    }

    override fun onTagSelected(tag: TagEntity) {
        addToCompositeDisposable(
            tagsUseCase
                .getAvailableTags()
                .subscribeSingleOnMain { tags ->
                    val otherTags = tags.filter { it.uuid != tag.uuid }
                    view?.openEditTagNameDialog(tag.title) { name ->
                        if (otherTags.any { name.equals(it.title, ignoreCase = true) }) {
                            view?.showValidationError()
                        } else {
                            openEditTagColorDialog(name, tag)
                        }
                    }
                }
        )
    }

    override fun onTagDeselected(tag: TagEntity) {
        view?.showDeleteConfirmation {
            // After the delete, every remaining available tag is saved again, and the delete is
            // tracked only once both steps complete.
            addToCompositeDisposable(
                tagsUseCase
                    .deleteTag(tag.toTag())
                    .andThen(
                        tagsUseCase
                            .getAvailableTags()
                            .flatMapCompletable(tagsUseCase::saveTags)
                    )
                    .subscribeCompletableOnMain {
                        TagAnalytics.trackTagDeleted(analyticsTracker, tag)
                    }
            )
        }
    }

    override fun onTagsAdded(items: List<TagListItem>) {
        doneRelay.accept(items)
    }

    override fun onTagsRemoved(items: List<TagListItem>) {
        // A removal replaces the reorder state's list, then notifyChanged triggers a reload and a
        // recount of the save flag.
        reorderState.setTagList(items)
        notifyChanged()
    }

    override fun onBackPressed() {
        closeEvents.trigger()
    }

    override fun onAddTagClicked() {
        analyticsTracker.trackEvent("click_add_tag")
        // The current count is read and tracked before the add dialog opens, so the dialog only
        // opens once getTagsCount succeeds.
        addToCompositeDisposable(
            tagsUseCase
                .getTagsCount()
                .subscribeSingleOnMain {
                    analyticsTracker.trackEvent(
                        "tags_count",
                        mapOf("amount" to it.toString())
                    )
                    openAddTagDialog()
                }
        )
    }

    override fun onViewStarted() {
        super<IEditTagListViewModel>.onViewStarted()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
    }

    override fun onRetryClick() {
    }

    override fun onViewStopped() {
        super<IEditTagListViewModel>.onViewStopped()
    }
    // endregion

    private fun updateTagItem(item: TagListItem) {
        // Without a contact, toggles are ignored entirely: nothing is cached and no reload
        // happens.
        if (arguments.contactUuid != null) {
            saveState.setSelection(
                uuid = item.tag.uuid,
                item = item,
                isSelected = item.isSelected
            )
            notifyChanged()
        }
    }

    private fun deferChangeContactTags(): Completable {
        // The deferral makes saveState and tagsCountRelay be read at subscription time, which
        // includes every re-subscription made by retryOnNetworkError.
        return Completable.defer {
            val contactUuid = arguments.contactUuid
            if (contactUuid == null) {
                Completable.complete()
            } else {
                if (!saveState.isNotEmpty()) {
                    Completable.complete()
                } else {
                    val selected = saveState.getSelectedList()
                    val deselected = saveState.getDeselectedList()
                    // The contact's loaded tag count is passed, or -1 if none has loaded yet.
                    val currentlySelectedCount = tagsCountRelay.value ?: -1
                    val from = arguments.actionFrom
                    changeContactTagsUseCase.updateContactTags(
                        contactUuid,
                        selected,
                        deselected,
                        currentlySelectedCount,
                        from
                    )
                }
            }
        }
    }

    private fun deferSaveTags(items: List<TagListItem>): Completable {
        return Completable.defer {
            // Without reorder changes, nothing is written even if contact selections changed.
            if (!reorderState.hasChanges()) {
                Completable.complete()
            } else {
                // The same tag is saved only once. Tags that toContactTag cannot convert are
                // dropped rather than failing the save.
                val tags = items
                    .map(TagListItem::tag)
                    .distinct()
                    .mapNotNull(::toContactTag)

                tagsUseCase.saveTags(tags)
            }
        }
    }

    private fun deferClearReorderState(): Completable {
        // Clears saveState, not reorderState, so only pending contact selections are discarded.
        return Completable.fromAction(saveState::clear)
    }

    /**
     * The contact update runs first, then the tag save, then the cache clear. The clear only
     * happens if both writes succeed. The final signal recomputes the save flag against the
     * emptied cache. A network error retries the whole chain.
     */
    private fun handleDone(items: List<TagListItem>): Completable {
        return deferChangeContactTags()
            .andThen(deferSaveTags(items))
            .andThen(deferClearReorderState())
            .doOnComplete { saveEnableRelay.accept(Unit) }
            .retryOnNetworkError()
    }

    private fun toContactTag(tag: TagEntity): CollabTag? {
        // SelectedCollabTag is matched before CollabTag, so such a tag is converted with a new
        // SyncStatus instead of being passed through. Any other TagEntity gives null.
        return when {
            tag is SelectedCollabTag -> tag.toSyncedCollab(SyncStatus())
            tag is CollabTag -> tag
            else -> null
        }
    }

    private fun openAddTagDialog() {
        view?.openAddTagDialog { contactTag ->
            addToCompositeDisposable(
                tagsUseCase.getAvailableTags().subscribeSingleOnMain {
                    // Case-insensitive: creating "Home" is rejected when "home" already exists,
                    // and no create call is made.
                    if (it.any { tag -> tag.title.equals(contactTag.name, ignoreCase = true) }) {
                        view?.showValidationError()
                    } else addToCompositeDisposable(
                        tagsUseCase.createTag(contactTag).subscribeSingleOnMain {
                            analyticsTracker.trackEvent("add_tag_list")
                        }
                    )
                }
            )
        }
    }

    private fun openEditTagColorDialog(name: String, tag: Tag) {
        view?.openEditTagColorDialog(tag.color) { color -> saveNameAndColor(name, color, tag) }
    }

    private fun notifyChanged() {
        saveEnableRelay.accept(Unit)
        reloadRelay.accept(Unit)
    }

    private fun saveNameAndColor(name: String, color: String, tag: Tag) {
        val contactTag = tag.asTag()
        // This comparison is case-sensitive, so changing only the casing, such as "work" to
        // "Work", still renames.
        if (tag.title == name && tag.color == color) {
            AppLogger.instance.logDebug("EditTagListViewModel", "onNameAndColorChanged -> skiped")
        } else {
            addToCompositeDisposable(
                tagsUseCase
                    .renameTag(tag = contactTag, newTag = contactTag.copy(name, color))
                    .subscribeCompletableOnMain {
                        TagAnalytics.trackTagChanged(
                            analyticsTracker = analyticsTracker,
                            newName = name,
                            newColor = color,
                            tag = tag
                        )
                    }
            )
        }
    }

    //region streams
    private fun observeContactTags(contactUuid: String?): Observable<TagList> {
        // switchMap drops the previous workspace's stream when the id changes, so lists from an
        // old workspace are not shown.
        return workspaceIdRelay
            .switchMap { workspaceId -> observeContactTags(contactUuid, workspaceId) }
            .doOnNext {
                AppLogger.instance.logVerbose("EditTagListViewModel", "observeTagList: NEXT: ${it.tags.map { it.isSelected }}")
            }
    }

    private fun observeContactTags(contactUuid: String?, workspaceId: String): Observable<TagList> {
        return reloadRelay
            .doOnNext { AppLogger.instance.logVerbose("EditTagListViewModel", "onReload") }
            .switchMap {
                // The deferral picks the source per reload. Without a contact it loads the
                // workspace's tags; with one it loads the contact's tag infos.
                Observable
                    .defer {
                        if (contactUuid == null) {
                            tagsUseCase
                                .getTagsByWorkspace(workspaceId)
                                .mapObservableList(mapper::createContactTagItem)
                        } else {
                            tagsUseCase
                                .getTagInfosForContact(contactUuid)
                                .map {
                                    // Records the contact's tag count as a side effect of each
                                    // load, for later use in deferChangeContactTags.
                                    tagsCountRelay.accept(it.size)
                                    it
                                }
                                .mapObservableList(mapper::createTagItem)
                        }
                    }
                    .subscribeObservableOnIo()
                    .map {
                        // The reorder state receives the loaded list before applyTagOrder reorders
                        // it, so it always sees the list as loaded.
                        reorderState.setOriginal(it)
                        it
                    }
                    .map(reorderState::applyTagOrder)
                    .map { tags ->
                        if (contactUuid != null) {
                            // Pending selections in saveState are laid over the fresh data, so
                            // toggles survive each reload until they are saved and cleared.
                            saveState.applySelection(tags)
                        } else tags
                    }
                    .map { TagList(tags = it) }
                    .share()
                    .doOnNext(tagListRelay::accept)
                    .doOnNext { saveEnableRelay.accept(Unit) }
            }
    }
    //endregion

    companion object
}
