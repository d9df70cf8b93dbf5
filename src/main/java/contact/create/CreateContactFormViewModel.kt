/*
 * Drives the name, job title, company and tag chips on the contact creation screen. Typed values
 * are kept in fields and mirrored into a held EditCallInfo. Tag items use ImageType when
 * unselected and SpaceType when selected. Tags load in init and again on the first onResume after
 * each onViewCreated. reset builds a new contact with a random uuid from the current values and
 * selected tags, then passes it to the CreateContactViewModel for saving.
 */
package contact.create

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.base.ui.resolveString as string
import ai.sync.call.R
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.calls.edit.EditCallInfo
import app.link.Link
import app.collab.talvimex.CollabTagBoardRepository
import app.contactedit.ContactEditView
import app.livedata.HolderLiveData
import app.livedata.heldValue
import app.livedata.SingleLiveEvent
import app.livedata.UnitLiveEvent
import app.tags.TagItem
import app.tags.TagType
import app.tags.toTag
import app.tags.toTagItem
import app.util2.replaceElement
import app.util2.subscribeSingleOnMain
import contact2.Contact
import java.util.UUID

class ContactFormViewModel(
    private val tagUseCase: CollabTagBoardRepository,
    private val context: Context,
    private val createContactViewModel: CreateContactViewModel,
) : BaseViewModel(), ContactEditView {

    /**
     * Seeded in init with an empty EditCallInfo, so the copy-and-update in the on*Changed handlers
     * always finds a held value.
     */
    private val formState = HolderLiveData<EditCallInfo>()
    private val jobTitleEnabled = MutableLiveData<Boolean>()
    private val companyEnabled = MutableLiveData<Boolean>()
    private val nameEnabled = MutableLiveData<Boolean>()
    override val tags = MutableLiveData<List<TagItem>>()
    private val tagLoadEvent = SingleLiveEvent<String>()
    private val tagLimitEvent = UnitLiveEvent()
    /**
     * Set by onViewCreated and cleared after one reload, so tags reload once per view creation
     * rather than on every resume.
     */
    private var reloadPending = false

    private var name = ""
    override val name2: String get() = name
    private var jobTitle = ""
    private var company = ""

    /**
     * Setting the item back to ImageType marks it as unselected.
     */
    override fun removeTag(tagItem: TagItem) {
        tags.value =
            tags.value?.replaceElement(tagItem, tagItem.copy(type = TagType.ImageType))
    }

    override fun onNameChanged(name: String) {
        this.name = name
        formState.heldValue?.let {
            formState.updateValue(it.copy(name = name))
        }
        hasNameLiveData.value = name.isNotEmpty()
    }

    override val history: HolderLiveData<EditCallInfo>
        get() = formState

    override val hasCompanyLiveData: MutableLiveData<Boolean>
        get() = companyEnabled

    /**
     * True when any one of name, job title or company is non-empty.
     */
    override val isReadOnly: Boolean get() = jobTitle.isNotEmpty() || name.isNotEmpty() ||
            company.isNotEmpty()


    override val hasJobTitleLiveData: MutableLiveData<Boolean>
        get() = jobTitleEnabled

    override fun onCompanyChanged(company: String) {
        this.company = company
        formState.heldValue?.let {
            formState.updateValue(it.copy(company = company))
        }
        hasCompanyLiveData.value = company.isNotEmpty()
    }

    override val hasNameLiveData: MutableLiveData<Boolean>
        get() = nameEnabled

    override fun onViewCreated() {
        reloadPending = true
        displayTitle.value = null
    }

    override fun onResume() {
        if (reloadPending) {
            loadTags()
            reloadPending = false
        }
    }

    override fun reset() {
        // Only selected (SpaceType) items become tags; a null list yields no tags.
        val tagList = tags.value?.filter { it.type == TagType.SpaceType }
            ?.map {
                it.toTag()
            }.orEmpty()

        // Every call generates a fresh uuid, so calling reset twice saves two separate contacts.
        val createdContact = Contact.createEmpty().copy(
            uuid = UUID.randomUUID().toString(),
            name = name,
            jobTitle = jobTitle,
            company = company,
            tags = tagList
        )
        createContactViewModel.saveContact(createdContact)
    }

    private fun loadTags() {
        addToCompositeDisposable(
            tagUseCase.getAvailableTags()
                .subscribeSingleOnMain {
                    // Every loaded tag starts unselected, and a text item is appended at the end;
                    // reloading discards any current selection.
                    tags.value = it.map { tag ->
                        tag.toTagItem(
                            type = TagType.ImageType
                        )
                    } + TagItem(string(context, R.string.add_tag), TagType.TextType)
                }
        )

    }

    override fun onJobTitleChanged(jobTitle: String) {
        this.jobTitle = jobTitle
        formState.heldValue?.let {
            formState.updateValue(it.copy(jobTitle = jobTitle))
        }
        hasJobTitleLiveData.value = jobTitle.isNotEmpty()
    }

    override val displayTitle: SingleLiveEvent<String>
        get() = tagLoadEvent

    override val undoState: UnitLiveEvent
        get() = tagLimitEvent

    override fun addTag(tagItem: TagItem) {
        // At most three tags can be selected at once
        if (tags.value?.count { it.type == TagType.SpaceType } ?: 0 >= 3) {
            undoState.trigger()
            return
        }
        tags.value =
            tags.value?.replaceElement(tagItem, tagItem.copy(type = TagType.SpaceType))
    }

    /**
     * Runs after all property initializers above it, so tags and formState already exist when
     * loadTags and the seeding use them.
     */
    init {
        loadTags()
        formState.heldValue = EditCallInfo("", Link.Empty.EMPTY, "", "", "", false)
    }
}
