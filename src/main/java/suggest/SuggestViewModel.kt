/*
 * Turns the repository's suggestion stream into screen state and routes user clicks to a
 * navigator. The init block subscribes for the model's lifetime. Each SuggestData is mapped into
 * the raw suggestion items, which are kept for title lookup, and a SuggestInfoDM that is published
 * through suggestInfo. A second subscription mirrors the contact count into tagsCount. Click
 * handlers do nothing until setView supplies a navigator, and setView(null) detaches it again.
 */
package suggest

import ai.sync.base.ui.mvvm.BaseViewModel
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.calls.util.CallFormatter
import navigation2.CollabTagBoardNavigator
import contact2.Contact
import contact2.ContactRepository
import app.contacts3.ContactDisplayFormatter
import app.storage.SuggestNoteMapper
import app.suggest.SuggestData
import app.suggest.SuggestItem
import app.suggest.SuggestRepository
import suggestion.SuggestContactItem
import suggestion.SuggestNoteItem
import app.tags.TagItem
import app.tags.TagType
import app.tags.toTag
import app.tags.toTagItem
import app.util2.subscribeOnMain

@SuppressLint("StaticFieldLeak")
class SuggestViewModel(
        private val context: Context,
        private val suggestionSearchUseCase: SuggestRepository,
        private val contactDisplayUtils: ContactDisplayFormatter,
        private val suggestNoteItemConverter: SuggestNoteMapper,
        private val contactInfoUseCase: ContactRepository
) : BaseViewModel(), SuggestActions, ContactActions {

    private val suggestInfoLiveData : MutableLiveData<SuggestInfoDM> = MutableLiveData()

    private val tagsCountLiveData: MutableLiveData<Int> = MutableLiveData()

    val tagsCount: MutableLiveData<Int>
        get() = tagsCountLiveData

    override val suggestInfo: MutableLiveData<SuggestInfoDM>
        get() = suggestInfoLiveData

    /**
     * Held only between setView calls; every click handler goes through getView and skips
     * navigation while this is null.
     */
    private var navigator: CollabTagBoardNavigator? = null

    /**
     * Latest raw suggestion items, replaced on each emission and searched by onContactClick to
     * find a title.
     */
    private var contacts = emptyList<SuggestItem>()

    init {

        // The first distinctUntilChanged skips equal SuggestData; the second drops emissions whose
        // mapped result equals the previous one, so observers only see real changes.
        addToCompositeDisposable(suggestionSearchUseCase.observeSuggestions()
                .distinctUntilChanged()
                .map(::mapSuggestData)
                .distinctUntilChanged()
                .subscribeOnMain { (suggestItems, suggestInfo) ->
                    contacts = suggestItems
                    // contacts is assigned before the value is published, so an observer reacting
                    // to the new info finds matching items in onContactClick.
                    suggestInfoLiveData.value = suggestInfo
                })

        addToCompositeDisposable(contactInfoUseCase.observeContactCount()
                .subscribeOnMain(tagsCountLiveData::setValue))
    }

    fun getView(): CollabTagBoardNavigator? = navigator

    override fun setView(view: CollabTagBoardNavigator?) {
        navigator = view
    }

    private fun mapSuggestData(suggestData: SuggestData): Pair<List<SuggestItem>, SuggestInfoDM> {
        val suggestItems = suggestData.contacts

        // Every suggested tag is shown with the image tag type.
        val tags = suggestData.tags.map { it.toTagItem(TagType.ImageType) }

        val suggestedContacts = mapContacts(suggestData.contacts)
        val suggestedNotes = mapNotes(suggestData.notesWithContact)
        val notesCountText = notesCountText(suggestData)

        // Both "show all" buttons are always enabled, whatever the data.
        return suggestItems to SuggestInfoDM(
                tags,
                suggestedContacts,
                suggestedNotes,
                notesCountText,
                showAllNotesBtn = true,
                showAllFilesBtn = true
        )
    }

    /**
     * Contact suggestions use the primary phone as the displayed name; call suggestions use the
     * call's phone label and its own avatar formatter.
     */
    private fun mapContacts(contactsInfo: List<SuggestItem>) =
            contactsInfo.map {
                when (it) {
                    is SuggestItem.SuggestContact -> it.contact.let {
                        SuggestContactItem(
                                contactUuid = it.uuid,
                                icon = contactDisplayUtils.getAvatar(it),
                                name = contactDisplayUtils.getPrimaryPhone(it)
                        )
                    }

                    is SuggestItem.SuggestCall -> it.call.let {
                        SuggestContactItem(
                                contactUuid = it.contactUuid,
                                icon = CallFormatter.getAvatar(it, context),
                                name = CallFormatter.getPhoneLabel(it)
                        )
                    }
                }
            }

    private fun mapNotes(noteWithContact: List<Contact>): List<SuggestNoteItem> {
        val notes = noteWithContact.map(suggestNoteItemConverter::toSuggestNoteItem)
        // Hides the divider above the first note by mutating that item; an empty list is left as
        // is.
        notes.firstOrNull()?.isDividerVisible = false
        return notes
    }

    private fun notesCountText(suggestData: SuggestData) =
            if (suggestData.noteCount >= 999) "999+" else suggestData.noteCount.toString()

    override fun onCallClick(contactUuid: String, phoneNumber: String) {
        getView()?.openDialer(contactUuid, phoneNumber)
    }

    override fun onContactClick(contactUuid: String) {
        // Uses the phone of the matching suggestion as the screen title; an unknown uuid gives an
        // empty title rather than aborting navigation.
        val title = contacts
                .find { it.getKey() == contactUuid }
                ?.getPhone()
                .orEmpty()

        getView()?.openContact(contactUuid, title)
    }

    override fun onSmsClick(contactUuid: String, phoneNumber: String) {
        getView()?.openContact(contactUuid, phoneNumber)
    }

    override fun onNoteClick(noteUuid: String) {
        getView()?.openNote(noteUuid)
    }

    override fun onAddNoteClick() {
        getView()?.openSuggestedNotes()
    }

    override fun onTagClick(tagItem: TagItem) {
        // Converts the UI tag item back into a tag before navigating.
        getView()?.openTag(tagItem.toTag())
    }

}
