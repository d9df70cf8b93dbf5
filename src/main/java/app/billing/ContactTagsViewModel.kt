/*
 * Drives a tag dialog by keeping an observable list of TagItems and changing it in response to
 * user actions. At construction it loads either one contact's tag links, when a contactUuid is
 * given, or all available tags. User actions open dialogs through the `view` navigator. Confirmed
 * choices go to the repository, and on success the list is patched in place rather than reloaded.
 * Every subscription is added to the composite disposable, and dialogs open only while `view` is
 * set.
 */
package app.billing

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.fullreport.purchases.IBillingManager
import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.subscribeBy
import app.di4.DebugLogger
import app.collab.talvimex.CollabTagBoardRepository
import ui.tags.TagDialogNavigator
import app.tags.TagItem
import app.tags.TagType
import app.tags.toTag
import app.tags.toTagItem
import app.analytics.TagAnalytics
import app.util2.mapSingleList
import app.util2.observeOnMainCompletable
import app.util2.replaceElement
import app.util2.subscribeCompletableOnIo
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeSingleOnMain

class ContactTagsViewModel(
    private val tagUseCase: CollabTagBoardRepository,
    private val arguments: TagsArguments,
    private val analyticsTracker: AnalyticsTracker,
    private val billingManager: IBillingManager
) : BaseViewModel(), ContactTagsViewContract {

    /**
     * Every dialog call goes through ?., so an action that arrives while this is null does
     * nothing.
     */
    override var view: TagDialogNavigator? = null

    /**
     * Stays null until the first load emits, and later plus, minus or replaceElement updates use
     * ?., so they are skipped until then.
     */
    override val tags = MutableLiveData<List<TagItem>>()

    /**
     * The single constructor argument decides the mode: with a contactUuid only that contact's
     * links are shown, otherwise every available tag.
     */
    init {
        arguments.contactUuid?.let {
            loadContactTags(it)
        } ?: run {
            loadAllTags()
        }
    }

    /**
     * Available tags are fetched again when the dialog confirms, so the duplicate check sees the
     * current list; "Work" is rejected if "work" already exists because the comparison ignores
     * case.
     */
    private fun showNewTagDialog() {
        view?.openCreateTagDialog({ newTag ->
            addToCompositeDisposable(tagUseCase.getAvailableTags().subscribeSingleOnMain { tags ->
                if (tags.any { it.title.equals(newTag.name, ignoreCase = true) }) {
                    view?.showValidationError()
                } else {
                    addToCompositeDisposable(tagUseCase.createTag(newTag).subscribeSingleOnMain {
                        // The created tag is appended locally as ImageType and not reloaded, so
                        // its position is the end of the list.
                        this.tags.value = this.tags.value?.plus(it.toTagItem(TagType.ImageType))
                        analyticsTracker.trackEvent("tag_add_new")
                    })
                }
            })

        })
    }

    override fun changeColor(tagItem: TagItem) {
        view?.openEditTagColorDialog(tagItem.color, { color ->
            updateTagColor(color, tagItem)
        })
    }

    override fun deleteTag(tagItem: TagItem) {
        // The item is removed from the list only after the delete completes; minus drops the first
        // element equal to tagItem.
        view?.showDeleteConfirm({
            addToCompositeDisposable(tagUseCase.deleteTag(tagItem.toTag())
                .subscribeCompletableOnMain({
                    tags.value = tags.value?.minus(tagItem)
                }))
        })
    }

    /**
     * Tags whose title matches the current text exactly are left out of the check, so saving
     * "Work" unchanged or as "work" passes, while a name matching another tag in any case is
     * rejected.
     */
    override fun editName(tagItem: TagItem) {
        addToCompositeDisposable(tagUseCase.getAvailableTags().subscribeSingleOnMain { tagsList ->
            val otherTags = tagsList.filterNot { it.title == tagItem.text }
            view?.showEditTagName(tagItem.text, { tagName ->
                if (otherTags.any { tagName.equals(it.title, ignoreCase = true) }) {
                    view?.showValidationError()
                } else {
                    updateTagName(tagName, tagItem)
                }
            })
        })
    }

    /**
     * Contact links already arrive as TagItems, so no mapping is needed here.
     */
    private fun loadContactTags(contactUuid: String) {
        addToCompositeDisposable(tagUseCase.getContactTagLinksSingle(contactUuid)
            .subscribeSingleOnMain {
                tags.value = it
            })
    }

    /**
     * Every available tag is shown as ImageType in this mode.
     */
    private fun loadAllTags() {
        addToCompositeDisposable(tagUseCase.getAvailableTags()
            .mapSingleList { it.toTagItem(TagType.ImageType) }
            .subscribeSingleOnMain {
                tags.value = it
            })
    }

    /**
     * Color changes go through renameTag with old and new Tag forms that differ only in color, and
     * the list entry is replaced after completion.
     */
    private fun updateTagColor(color: String, tagItem: TagItem) {
        addToCompositeDisposable(
            tagUseCase.renameTag(tagItem.toTag(), tagItem.copy(color = color).toTag())
                .subscribeCompletableOnMain(
                    {
                        tags.value = tags.value?.replaceElement(tagItem, tagItem.copy(color = color))
                        analyticsTracker.trackEvent("tag_edit_color")
                    }
                )
        )
    }

    private fun updateTagName(tagName: String, tagItem: TagItem) {
        // This holds the current tag; the rename target is a copy with only the name changed.
        val newTag = tagItem.toTag()
        addToCompositeDisposable(
            tagUseCase.renameTag(newTag, newTag.copy(name = tagName))
                .subscribeCompletableOnMain(
                    {
                        tags.value = tags.value?.replaceElement(tagItem, tagItem.copy(text = tagName))
                        analyticsTracker.trackEvent("tag_edit_name")
                    }
                )
        )
    }


    private fun applyTagToContact(tagItem: TagItem, contactUuid: String) {
        // The item's type decides the call: SpaceType goes through addTagToContact and becomes
        // ImageType, and any other type goes through saveTag and becomes SpaceType.
        if (tagItem.type == TagType.SpaceType) {
            addToCompositeDisposable(tagUseCase.addTagToContact(contactUuid, tagItem.toTag())
                .subscribeCompletableOnMain({
                    tags.value = tags.value?.replaceElement(tagItem, tagItem.copy(type = TagType.ImageType))
                }))
        } else {
            // The save runs on the io scheduler and the list update on main; a failure is only
            // logged, and the item keeps its old type.
            addToCompositeDisposable(
                tagUseCase.saveTag(
                    contactUuid,
                    tagItem.toTag(),
                    actionFrom = TagAnalytics.TagSource.ContactDetails
                )
                    .subscribeCompletableOnIo()
                    .observeOnMainCompletable()
                    .subscribeBy(
                        onComplete = {
                            analyticsTracker.trackEvent(
                                "Add_label", mapOf("screen" to "edit_contact")
                            )
                            tags.value = tags.value?.replaceElement(
                                tagItem, tagItem.copy(type = TagType.SpaceType)
                            )
                        },
                        onError = {
                            DebugLogger.instance.logError("Error", "Error", it)
                        }))
        }
    }

    /**
     * Acts only when a contactUuid was given, and otherwise returns Unit without any call.
     */
    override fun toggleTag(tagItem: TagItem) = arguments.contactUuid?.run {
        applyTagToContact(tagItem, this)
    } ?: Unit

    override fun onAddClick() {
        // The create dialog opens only once getTagsCount emits successfully, so a failed count
        // never shows it.
        addToCompositeDisposable(tagUseCase.getTagsCount().subscribeSingleOnMain {
            showNewTagDialog()
        })
    }
}
