/*
 * Keeps a tag list screen's LiveData filled with list states built from the repository's tag
 * counts for the current workspace, re-querying when the workspace changes or the refresh relay
 * fires. User actions go to the navigation, whose dialog callbacks call the repository to rename,
 * save or delete tags. Subscriptions are held by the base class's composite disposable. Every
 * navigation call is null-safe, so dialog-driven actions do nothing until setNavigation supplies a
 * navigation.
 */
package app.di.android

import analytics.EventSink
import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import ai.sync.base.ui.mvvm.BaseViewModel
import app.analytics.TagAnalytics
import app.calls.sync.LocalCallsSyncManager
import app.calls.sync.SyncStateSource
import app.collab.talvimex.CollabTagBoardRepository
import app.collab.talvimex2.CollabTag
import app.core.submitCompletable
import app.di4.DebugLogger
import app.tags.Tag
import app.tags.TagEntity
import app.tags.asTag
import app.tags.toTag
import app.tags.ui.TagItem
import app.tags.ui.TagListItem
import app.util2.mapObservableList
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeObservableOnMain
import app.util2.subscribeSingleOnMain
import app.workspace2.WorkspacePreferences
import app.workspace2.observeWorkspaceId
import io.reactivex.Observable

@SuppressLint("StaticFieldLeak")
class TagListViewModelImpl(
    private val tagsUseCase: CollabTagBoardRepository,
    private val mapper: TagItemFactory,
    private val syncProgress: LocalCallsSyncManager,
    private val workspaceManager: WorkspacePreferences,
    private val analyticsTracker: EventSink,
) : BaseViewModel(), TagListViewModel, SyncStateSource {

    var view: TagNavigation? = null
        private set
    private var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions? = null

    private val tagsLiveData = MutableLiveData<TagList>()
    override val tagList: MutableLiveData<TagList> get() = tagsLiveData

    /**
     * Getters run on access, so pointing at fields declared further down is fine. editMode reads
     * and writes loadingLiveData, and itemSelectionMode does the same with savingLiveData.
     */
    override val editMode: MutableLiveData<Boolean> get() = loadingLiveData
    override val itemSelectionMode: MutableLiveData<Boolean> get() = savingLiveData

    private val loadingLiveData = MutableLiveData<Boolean>()
    private val savingLiveData = MutableLiveData<Boolean>()

    /**
     * Starts with Unit so the inner switchMap queries at once. It is declared before init because
     * property initializers run in order and init already subscribes through it.
     */
    private val refreshRelay = com.jakewharton.rxrelay2.BehaviorRelay.createDefault(Unit)

    init {
        addToCompositeDisposable(
            observeTags().subscribeObservableOnMain { tagsLiveData.value = it }
        )
    }

    override fun setNavigation(navigation: TagNavigation?) {
        view = navigation
    }

    override fun onAddTagClicked() {
        view?.openDefaultScreen()
    }

    /**
     * Opens the color dialog preset with the tag's current color, then applies the typed name
     * together with the chosen color.
     */
    private fun renameTagWithColor(name: String, tag: Tag) {
        view?.showEditNameDialog(tag.color) { color ->
            updateNameAndColor(name, color, tag)
        }
    }

    private fun updateNameAndColor(
        name: String,
        color: String,
        tag: Tag,
    ) {
        // When nothing changed, no repository call is made and no analytics event is sent.
        if (tag.title == name && tag.color == color) {
            DebugLogger.instance.logDebug("TagListViewModel", "onNameAndColorChanged -> skiped")
            return
        }

        val currentTag = tag.asTag()
        val updateTag = currentTag.copy(name = name, color = color)
        addToCompositeDisposable(
            tagsUseCase.renameTag(currentTag, updateTag).subscribeCompletableOnMain {
                TagAnalytics.trackTagChanged(analyticsTracker, name, color, tag)
            }
        )
    }

    /**
     * Each new workspace id drops the previous inner stream. Each relay emission re-subscribes to
     * getTagInfos, and a state equal to the last one emitted is not passed on.
     */
    private fun observeTags(): Observable<TagList> =
        observeWorkspaceId(workspaceManager)
            .switchMap { workspaceId ->
                refreshRelay.switchMap {
                    tagsUseCase.getTagInfos(workspaceId).mapObservableList { info ->
                        mapper.createTagItem(info.tag, info.count)
                    }
                        .map { tags -> toTagListState(tags) }
                        .distinctUntilChanged()
                }
            }

    /**
     * An empty list gives the second argument true and the third false. A non-empty list gives the
     * reverse.
     */
    private fun toTagListState(tags: List<TagListItem>) =
        TagList(tags, tags.isEmpty(), tags.isNotEmpty())

    /**
     * Duplicates are dropped before comparing in order, so items with tags [a, a, b] against a
     * current list of [a, b] save nothing. Each tag must be a CollabTag for the cast below.
     */
    override fun onTagsAdded(items: List<TagListItem>) {
        val newItems = items.map { it.tag }.distinct()
        val oldItems = tagList.value?.tags
            ?.map { it.tag } ?: emptyList()

        if (oldItems == newItems) return

        addToCompositeDisposable(
            tagsUseCase.saveTags(newItems.map { it as CollabTag }).submitCompletable()
            .subscribeCompletableOnMain {
            }
        )
    }

    /** Tags are removed through onTagSelected's dialogs here, not from the list. */
    override fun onTagsRemoved(items: List<TagListItem>) {
    }

    override fun onActionModeDestroyed() {
        // Re-queries tags for the current workspace through observeTags.
        refreshRelay.accept(Unit)
    }

    override fun onItemToggled(item: TagItem) {
        view?.openTag(item.tag.uuid)
    }

    override fun onEditTagsClicked() {
        itemSelectionMode.value = true
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun clearSelection() {
        itemSelectionMode.value = false
    }

    override fun observeSyncing(): Observable<Boolean> = syncProgress.observeSyncing()

    override fun setSelectAll(isSelectedAll: Boolean) {
        editMode.value = isSelectedAll
    }

    override fun setRxPermissions(permissions: com.tbruyelle.rxpermissions2.RxPermissions?) {
        rxPermissions = permissions
    }

    /**
     * Available tags are fetched once per selection. The selected tag is excluded by uuid, so
     * keeping its own name passes the check.
     */
    override fun onTagSelected(tag: TagEntity) {
        addToCompositeDisposable(
            tagsUseCase.getAvailableTags()
                .subscribeSingleOnMain { tags ->
                    val tagTitles = tags.filter { it.uuid != tag.uuid }
                    view?.showEditTagNameDialog(tag.title) { name ->
                        // Check if tag name already exists
                        if (tagTitles.any { name.equals(it.title, ignoreCase = true) }) {
                            view?.showCreateTagValidation()
                            return@showEditTagNameDialog
                        }
                        renameTagWithColor(name, tag)
                    }
                }
        )
    }

    override fun onTagDeselected(tag: TagEntity) {
        // Runs only after confirmation: it deletes the tag, then saves the remaining available
        // tags again. The deletion is tracked only after both steps complete.
        view?.showDeleteConfirmation {
            addToCompositeDisposable(
                tagsUseCase.deleteTag(tag.toTag())
                    .andThen(
                        tagsUseCase.getAvailableTags().flatMapCompletable { tagsUseCase.saveTags(it) }
                    )
                    .subscribeCompletableOnMain {
                        TagAnalytics.trackTagDeleted(analyticsTracker, tag)
                    }
            )
        }
    }

    companion object
}
