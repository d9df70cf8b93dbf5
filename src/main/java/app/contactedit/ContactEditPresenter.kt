/*
 * Loads one contact by the UUID in its arguments, keeps an editable copy of its name, job title
 * and company, and manages the contact's tags. The load in init fills contact, currentItem and
 * originalItem, pushes the item to history and then fetches tags. Most other methods need that
 * load to have finished, because contact is lateinit. Each field edit updates the plain string
 * field, currentItem and the history item together, and reset later writes back only the fields
 * that differ from originalItem. Tag changes go to the tag repository first, and the tags list and
 * VIP avatar border change only after that call succeeds.
 */
package app.contactedit

import ai.sync.base.ui.StringResources
import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import analytics.EventSink
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.TagAnalytics
import app.calls.edit.EditCallInfo
import app.contacts3.ContactDisplayFormatter
import app.link.Link
import app.livedata.HolderLiveData
import app.livedata.heldValue
import app.livedata.SingleLiveEvent
import app.livedata.UnitLiveEvent
import app.logging.Logger
import app.settings.EditCustomFieldsViewModel
import app.tags.TagItem
import app.tags.TagType
import app.tags.toTag
import app.util2.observeOnMainCompletable
import app.util2.replaceElement
import app.util2.subscribeCompletableLogged
import app.util2.subscribeCompletableOnIo
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeSingle
import contact2.Contact
import contact2.ContactRepository
import contacts3.TagRepository
import io.reactivex.rxkotlin.subscribeBy

class ContactEditPresenter(private val args: EditCustomFieldsViewModel.Arguments,
                           private val contactUseCase: ContactRepository,
                           private val tagUseCase: TagRepository<*>,
                           private val context: Context,
                           private val contactDisplayUtils: ContactDisplayFormatter,
                           private val analyticsTracker: EventSink,
) : BaseViewModel(), ContactEditView {

    /**
     * Set only inside the getContact callback; removeTag, addTag and loadTags read contact.uuid
     * and throw if they run before that callback has fired.
     */
    private lateinit var contact: Contact
    /**
     * Set by onViewCreated so that the next onResume fetches the tags again once; cleared after
     * that reload.
     */
    private var needsTagReload = false

    /**
     * name, jobTitle and company hold the latest edited text and are what reset compares with
     * originalItem; they stay empty until the contact loads.
     */
    private var name: String = ""

    private var jobTitle: String = ""

    private var company: String = ""

    override val history = HolderLiveData<EditCallInfo>()

    /**
     * Each edit replaces currentItem with a copy, so originalItem keeps the values read at load
     * time even though both start as the same object.
     */
    private var currentItem: EditCallInfo? = null
    private var originalItem: EditCallInfo? = null

    /**
     * hasJobTitle, hasCompany and hasName are set only by the matching change handlers, so each
     * stays unset until the user edits that field.
     */
    private val hasJobTitle = MutableLiveData<Boolean>()
    private val hasCompany = MutableLiveData<Boolean>()

    override val hasCompanyLiveData: LiveData<Boolean> = hasCompany
    override val isReadOnly: Boolean = false

    override val hasJobTitleLiveData: LiveData<Boolean> = hasJobTitle

    /**
     * Returns the edited name, which validate and isNameChanged both read.
     */
    override val name2: String
        get() = name

    private val hasName = MutableLiveData<Boolean>()
    override val hasNameLiveData: LiveData<Boolean> = hasName

    override val tags = MutableLiveData<List<TagItem>>()

    override val displayTitle = SingleLiveEvent<String>()

    override val undoState = UnitLiveEvent()

    init {
        addToCompositeDisposable(
            contactUseCase.getContact(args.contactUuid).subscribeSingle {
                contact = it
                currentItem = EditCallInfo(
                    it.uuid,
                    contactDisplayUtils.getAvatar(it),
                    it.displayName,
                    it.fullJobTitle,
                    it.fullCompany,
                    it.bigSpammer)
                originalItem = currentItem

                currentItem?.let { item -> history.setHeldValue(item) }
                // The edit fields are seeded from the loaded item so that reset finds no changes
                // until the user edits something.
                setName(currentItem?.name.orEmpty())
                jobTitle = currentItem?.jobTitle.orEmpty()
                company = currentItem?.company.orEmpty()
                // Tags load last because loadTags reads contact, which is assigned at the top of
                // this callback.
                loadTags()
            }
        )
    }

    fun setName(name: String) {
        this.name=name
    }

    /**
     * Calls replaceContactTags with this single tag and the flag true, then, on the main thread,
     * drops the VIP border if the tag is named Vip in any case, and swaps the list entry for an
     * ImageType copy rather than removing it.
     */
    override fun removeTag(tagItem: TagItem) {
        addToCompositeDisposable(
            tagUseCase.replaceContactTags(contact.uuid, listOf(tagItem.toTag()), true).subscribeCompletableOnMain {
                if (tagItem.text.equals("Vip", ignoreCase = true)) {
                    updateVipState(false)
                }

                tags.value = tags.value?.replaceElement(tagItem, tagItem.copy(type = TagType.ImageType))
            }
        )
    }

    override fun onNameChanged(name: String) {
        setName(name)
        currentItem = currentItem?.copy(name = name)
        history.heldValue?.let {
            history.updateValue(it.copy(name = name))
        }
        hasName.value = name.isNotEmpty()
    }

    /**
     * Same behaviour as the interface default: copies the held item with the error flag set, and
     * does nothing while history holds no item.
     */
    override fun showValidationErrors(show: Boolean) {
        history.heldValue?.let {
            history.setHeldValue(it.copy(showNameValidationError = show))
        }
    }

    /**
     * Emits the contact UUID as the title, or null if the contact has not loaded yet, and arms one
     * tag reload for the next onResume.
     */
    override fun onViewCreated() {
        needsTagReload = true
        displayTitle.value = currentItem?.contactUuid
    }

    override fun onCompanyChanged(company: String) {
        this.company = company
        currentItem = currentItem?.copy(company = company)
        history.heldValue?.let {
            history.updateValue(it.copy(company = company))
        }
        hasCompany.value = company.isNotEmpty()
    }

    override fun onResume() {
        // The isInitialized check skips the reload while the contact is still loading;
        // needsTagReload then stays true, so a later onResume retries.
        if (needsTagReload && ::contact.isInitialized) {
            loadTags()
            needsTagReload = false
        }
    }

    private fun loadTags() {
        addToCompositeDisposable(
            tagUseCase.getContactTagLinksSingle(contact.uuid).subscribeSingle {
                // A contact counts as VIP only when a tag named Vip in any case is also SpaceType,
                // the type addTag gives to saved tags. For example, tags [Vip as SpaceType, Work]
                // give isVip true.
                updateVipState(it.any { tagItem -> tagItem.text.equals("Vip", ignoreCase = true) && tagItem.type == TagType.SpaceType })

                // A TextType item with the add-tag label is always appended last, so the list is
                // never empty after a load.
                tags.value = it + TagItem(StringResources.getString(context, R.string.add_tag), TagType.TextType)
            }
        )
    }

    /**
     * Rebuilds the avatar from the loaded contact's thumbnail and display name, with a gold border
     * when isVip, and pushes the item to history; does nothing while currentItem is null.
     */
    private fun updateVipState(isVip: Boolean) {
        currentItem = currentItem?.let {
            with(contact) {
                if (isVip)
                    it.copy(avatar = Link.UrlWithBorder(thumbnailUrl, displayName,
                        ContextCompat.getColor(context, R.color.gold)))
                else
                    it.copy(avatar = Link.Url(thumbnailUrl, displayName))
            }
        }
        currentItem?.let {
            history.setHeldValue(it)
        }
    }

    /**
     * Writes the edits back to the contact rather than discarding them, and returns early if the
     * contact never loaded. Example: the contact loads with name Ann, the name is edited to Anna,
     * and the job title and company are untouched; this gives updateContactInfo(uuid, "Anna",
     * null, null). With no edits, nothing is sent.
     */
    override fun reset() {
        val contactUuid = currentItem?.contactUuid ?: return
        val nameChanged = isNameChanged()
        val jobTitleChanged = isJobTitleChanged()
        val companyChanged = isCompanyChanged()

        // Only changed fields are sent; unchanged ones are passed as null.
        if (nameChanged || jobTitleChanged || companyChanged) {
            val newName = if (nameChanged) name else null
            val newJobTitle = if (jobTitleChanged) jobTitle else null
            val newCompany = if (companyChanged) company else null
            addToCompositeDisposable(
                contactUseCase.updateContactInfo(
                    contactUuid,
                    newName,
                    newJobTitle,
                    newCompany
                ).subscribeCompletableLogged()
            )
        }
    }

    override fun onJobTitleChanged(jobTitle: String) {
        this.jobTitle = jobTitle
        currentItem = currentItem?.copy(jobTitle = jobTitle)
        history.heldValue?.let {
            history.updateValue(it.copy(jobTitle = jobTitle))
        }
        hasJobTitle.value = jobTitle.isNotEmpty()
    }

    /**
     * Saves the tag with ContactDetails as its source on the IO scheduler and handles the result
     * on main. A failure is only logged and leaves the list as it was. On success it records an
     * Add_label event, adds the VIP border for a Vip tag and marks the list entry SpaceType, the
     * type loadTags treats as applied.
     */
    override fun addTag(tagItem: TagItem) {
        val tag = tagItem.toTag()
        addToCompositeDisposable(
            tagUseCase.saveTag(contact.uuid, tag, actionFrom = TagAnalytics.TagSource.ContactDetails)
                .subscribeCompletableOnIo().observeOnMainCompletable().subscribeBy(
                    onError = { t: Throwable ->
                        Logger.Default.logError("Error", "Error", t)
                    },
                    onComplete = {
                        analyticsTracker.trackEvent("Add_label", mapOf("screen" to "edit_contact"))
                        if (tagItem.text.equals("Vip", ignoreCase = true)) {
                            updateVipState(true)
                        }

                        tags.value = tags.value?.replaceElement(tagItem, tagItem.copy(type = TagType.SpaceType))
                    }
                )
        )
    }

    /**
     * Overrides the interface default with the same rule: the edited name must be non-empty.
     */
    override fun validate(): Boolean = name2.isNotEmpty()

    /**
     * Each of these checks compares an edited field with the value read at load time, so typing a
     * field back to its original text counts as unchanged.
     */
    private fun isNameChanged(): Boolean = name2 != originalItem?.name

    private fun isJobTitleChanged(): Boolean = jobTitle != originalItem?.jobTitle

    private fun isCompanyChanged(): Boolean = company != originalItem?.company
}
