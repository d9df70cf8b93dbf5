/*
 * Drives the after-call tag screen. Construction subscribes to the call info stream. Each emission
 * sets the title and loads the contact's tags into LiveData for the view. Adding or removing a tag
 * writes through the tag use case and re-reads the caller's tags. The result goes to the tag
 * change source, and only the tapped item's type is swapped in the shown list instead of reloading
 * it. Opening the tag editor sets a flag so the next onViewPaused reloads the full list.
 */
package aftercall.ui

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import android.content.Context
import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.analytics.TagAnalytics
import aftercall2.CallInfoSource
import app.lanvorix.CallFullInfo
import app.collab.talvimex.ContactTagBoardUseCase
import app.contact.actions.ContactActions
import app.di.factory.TagChangeSource
import app.livedata.UnitLiveEvent
import app.di4.DebugLogger
import app.tags.TagItem
import app.tags.TagType
import app.tags.toTag
import app.util2.observeOnMainObservable
import app.util2.observeOnMainSingle
import app.util2.replaceElement
import app.util2.retryOnError
import app.util2.subscribeObservableOnIo
import app.util2.subscribeSingleOnIo
import app.util2.subscribeSingleOnMain
import io.reactivex.rxkotlin.subscribeBy

class AfterCallTagPresenter(
    private val tagUseCase: ContactTagBoardUseCase,
    private val loadInfoUseCase: CallInfoSource,
    private val navigation: ContactActions,
    private val tagChangeListener: TagChangeSource,
    private val context: Context,
    private val analyticsTracker: AnalyticsTracker
) : BaseViewModel(), AfterCallTagContract {

    override val tags = MutableLiveData<List<TagItem>>()
    override val title = MutableLiveData<String>()
    override val tagsState = UnitLiveEvent()
    /**
     * Set only by the call info stream; every tag action reads its contact uuid, so calling one
     * before the first emission throws UninitializedPropertyAccessException.
     */
    lateinit var callInfo: CallFullInfo

    // Set while the tag editor is open, so the tags are reloaded once on return.
    private var awaitingReturn = false

    init {
        subscribeToCallInfo()
    }

    private fun subscribeToCallInfo() {
        // Every emission overwrites the title and reloads the shortened tag list, so a new call
        // info replaces what is shown.
        addToCompositeDisposable(
            loadInfoUseCase.callInfoStream
                .subscribeObservableOnIo()
                .observeOnMainObservable()
                .retryOnError()
                .subscribeBy(onNext = {
                    callInfo = it
                    if (it.hasName()) {
                        // The resource string is used as a format pattern with the name-and-phone
                        // text as its argument.
                        title.value = context.getString(R.string.tag_for_caller).format(it.getNameWithPhone())
                    } else {
                        title.value = context.getString(R.string.tags)
                    }

                    loadAllTags()
                })
        )
    }

    // Shows the first four tags followed by an "all tags" entry.
    private fun loadAllTags() {
        // With six stored tags the list becomes four tags plus the text entry, five items; with no
        // tags it holds only the text entry.
        addToCompositeDisposable(tagUseCase.getContactTagLinksSingle(callInfo.contact.uuid).subscribeSingleOnMain { tagsFromDb ->
            tags.value = tagsFromDb.take(4) + TagItem(context.getString(R.string.all_tags), TagType.TextType)
        })
    }

    private fun subscribeToTags() {
        // Unlike loadAllTags, this shows every stored tag and adds no "all tags" entry.
        addToCompositeDisposable(tagUseCase.getContactTagLinksSingle(callInfo.contact.uuid).subscribeSingleOnMain { tagsFromDb ->
            tags.value = tagsFromDb
        })
    }

    override fun removeTag(tagItem: TagItem) {
        addToCompositeDisposable(
            tagUseCase.removeTag(callInfo.contact.uuid, tagItem.toTag())
                .toSingle { true }
                .flatMap { tagUseCase.getCallerTags(callInfo.contact.uuid) }
                .subscribeSingleOnMain { updatedTags ->
                    val updatedTagsAsTags = updatedTags.map { it.toTag() }
                    // Listeners get the full updated caller tag set, not just the removed item.
                    tagChangeListener.setTags(updatedTagsAsTags)
                    // The list is not re-fetched; the tapped item is replaced by a copy marked
                    // ImageType. If tags has no value yet, ?. leaves it null.
                    tags.value = tags.value?.replaceElement(tagItem, tagItem.copy(type = TagType.ImageType))
                }
        )
    }

    override fun onAddTagClicked() {
        // Cleared again by the next onViewPaused, so only one pause after opening the editor
        // triggers a reload.
        awaitingReturn = true
        navigation.openEditTags(callInfo.contact.uuid)
    }

    override fun onViewPaused() {
        // Reloads without the four-item cap, since the user may have changed tags in the editor.
        if (awaitingReturn) {
            subscribeToTags()
        }
        awaitingReturn = false
    }

    /**
     * Same sequence as removeTag, but it marks the item SpaceType and logs failures instead of
     * dropping them. The analytics value is the caller tag count after saving, so with three tags
     * it sends "3".
     */
    override fun addTag(tagItem: TagItem) {
        addToCompositeDisposable(
            tagUseCase.saveTag(callInfo.contact.uuid, tagItem.toTag(), actionFrom = TagAnalytics.TagSource.AfterCall)
                .toSingle { true }
                .flatMap { tagUseCase.getCallerTags(callInfo.contact.uuid) }
                .subscribeSingleOnIo()
                .observeOnMainSingle()
                .subscribeBy(onSuccess = { updatedTags ->
                    val updatedTagsAsTags = updatedTags.map { it.toTag() }
                    tagChangeListener.setTags(updatedTagsAsTags)
                    tags.value = tags.value?.replaceElement(tagItem, tagItem.copy(type = TagType.SpaceType))
                    analyticsTracker.trackEvent("Add_label", mapOf("screen" to "after_call"))
                    analyticsTracker.trackEventWithValue("after_call_add_tag", updatedTags.size.toString())
                }, onError = {
                    DebugLogger.instance.logError("Error", "Error", it)
                })
        )
    }
}
