/*
 * Loads the current call's info and then that contact's tag links, and publishes them with an "add
 * tag" item at the end. Selecting or unselecting a tag saves or removes it on the contact. It then
 * refetches the caller's tags for tagChangeListener and changes only that item's type locally.
 * addTag asks for a name and then a color, and rejects names that match an available workspace
 * tag. Otherwise it creates the tag and inserts it before the trailing item. callInfo is set by
 * the first load and read by every action, so actions must come after that load delivers.
 */
package app.di2

import ai.sync.base.ui.StringResources
import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import analytics.EventSink
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.lanvorix.CallFullInfo
import app.collab.talvimex2.CollabTag
import duringcall.subscribeOnSuccess
import app.inject.presenter.DuringCallInfoSource
import app.livedata.UnitLiveEvent
import io.reactivex.rxkotlin.subscribeBy
import app.analytics.TagAnalytics.TagSource
import logging.Logger
import app.factory.context.ContactNavigator
import app.collab.talvimex.ContactTagBoardUseCase
import app.di.singletons.TagChangeSource as TagChangeListener
import app.tags.TagModel
import app.tags.TagItem
import app.tags.TagType
import app.tags.toTag
import app.tags.toTagItem
import app.util2.observeOnMainSingle
import app.util2.replaceElement
import app.util2.subscribeSingleOnIo
import app.util2.subscribeSingleOnMain as subscribeSingleOnIoWithSuccess
import app.workspace2.WorkspaceState

class CallTagsViewModelImpl(
  private val tagUseCase: ContactTagBoardUseCase,
  private val loadInfoUseCase: DuringCallInfoSource,
  private val navigation: ContactNavigator,
  private val tagChangeListener: TagChangeListener,
  private val context: Context,
  private val analyticsTracker: EventSink,
  private val workspaceStateManager: WorkspaceState,
) : BaseViewModel(), CallTagsViewModel {

  /**
   * Assigned only inside loadCallerTags; supplies the contact uuid and workspaceId used by every
   * later call.
   */
  lateinit var callInfo: CallFullInfo

  private var addTagPending: Boolean = false

  override val tagsLiveData = MutableLiveData<List<TagItem>>()
  override val tagNameLiveData = MutableLiveData<String>()

  override val maxTagsErrorEvent = UnitLiveEvent()
  override val scrollToEndEvent = UnitLiveEvent()

  /**
   * Loading starts at construction, so no separate start call is needed.
   */
  init {
    loadCallerTags()
  }

  private fun loadCallerTags() {
    addToCompositeDisposable(loadInfoUseCase.subscribeOnSuccess { callerFullInfo ->
      callInfo = callerFullInfo

      // A named caller gets the tag_for_caller title formatted with nameWithPhone; otherwise the
      // generic tags string is shown.
      if (callInfo.hasName()) {
        tagNameLiveData.value = StringResources.getString(
          context,
          R.string.tag_for_caller,
          callInfo.nameWithPhone
        )
      } else {
        tagNameLiveData.value = StringResources.getString(context, R.string.tags)
      }
      // Chained here because loadTags reads callInfo.contact.uuid, which exists only after this
      // callback.
      loadTags()
    })
  }

  private fun loadTags() {
    addToCompositeDisposable(
      tagUseCase.getContactTagLinksSingle(callInfo.contact.uuid).subscribeSingleOnIoWithSuccess { tags ->
        tagsLiveData.value = tags +
          TagItem(StringResources.getString(context, R.string.add_tag), TagType.TextType)
      }
    )
  }

  override fun removeTag(tagItem: TagItem) {
    // toSingle { true } turns the Completable into a Single so flatMap can chain the refetch; the
    // true value itself is discarded.
    val single = tagUseCase.removeTag(callInfo.contact.uuid, tagItem.toTag()).toSingle { true }
      .flatMap { tagUseCase.getCallerTags(callInfo.contact.uuid) }

    addToCompositeDisposable(
      single.subscribeSingleOnIoWithSuccess { collabTags ->
        tagsLiveData.value =
          tagsLiveData.value?.replaceElement(tagItem, tagItem.copy(type = TagType.ImageType))

        val tagChanges = collabTags.map(CollabTag::toTag)
        tagChangeListener.changeTags(tagChanges)
      }
    )
  }

  /**
   * Unlike removeTag, this logs errors, tracks an "Add_label" event and marks the item SpaceType
   * on success.
   */
  override fun saveTag(tagItem: TagItem) {
    val tag = tagItem.toTag()
    val single = tagUseCase.saveTag(callInfo.contact.uuid, tag, actionFrom = TagSource.DuringCall)
      .toSingle { true }
      .flatMap { tagUseCase.getCallerTags(callInfo.contact.uuid) }

    addToCompositeDisposable(
      single.subscribeSingleOnIo()
        .observeOnMainSingle()
        .subscribeBy(
          onError = { error -> Logger.Default.error("Error", "Error", error) },
          onSuccess = { collabTags ->
            analyticsTracker.trackEvent("Add_label", mapOf("screen" to "during_call"))

            tagsLiveData.value =
              tagsLiveData.value?.replaceElement(tagItem, tagItem.copy(type = TagType.SpaceType))

            val tagChanges = collabTags.map(CollabTag::toTag)
            tagChangeListener.changeTags(tagChanges)
          }
        )
    )
  }

  override fun addTag() {
    addTagPending = true
    navigation.showAddTagDialog { title ->
      navigation.showColorPicker { color ->
        val tag = TagModel(name = title, color = color)

        addToCompositeDisposable(
          tagUseCase.getAvailableTags(callInfo.contact.workspaceId)
            .subscribeSingleOnIoWithSuccess { tags ->
              val canSave = tags.none { it.title.equals(tag.name, ignoreCase = true) }

              if (!canSave) {
                navigation.showTagValidationError()
              } else {
                // The nested subscription joins the same composite, so clearing the view model
                // disposes it as well.
                addToCompositeDisposable(
                  tagUseCase.createTag(tag).subscribeSingleOnIoWithSuccess { collabTag ->
                    val newTags = tagsLiveData.value!!
                    // The "add tag" button is kept at the end of the list
                    val addTagButton =
                      if (newTags.isNotEmpty()) newTags.last() else null

                    val dropAddButton =
                      if (newTags.isNotEmpty()) newTags.dropLast(1) else newTags

                    // [A, B, Add] becomes [A, B] + New = [A, B, New, Add]. An empty list yields
                    // just [New], with no button appended.
                    tagsLiveData.value =
                      (dropAddButton + collabTag.toTagItem(TagType.ImageType)).let {
                        addTagButton?.let { addTagButton -> it + addTagButton } ?: it
                      }
                    // Lets the controller bring the newly inserted tag into view.
                    scrollToEndEvent.trigger()
                    analyticsTracker.trackEvent("tag_add_new")
                  }
                )
              }
            }
        )
      }
    }
  }
}
