/*
 * Loads caller details for one phone number and publishes them as LiveData fields for a call-info
 * screen. bindPhoneNumber first resets every field to placeholder values, then starts three
 * independent Rx chains: contact lookup by raw number, and last call and last note by normalized
 * number. Each chain is registered with the base class's composite disposable and writes its
 * fields from the main thread, as LiveData.setValue requires. All contact-derived fields are
 * filled only through applyContact, so the placeholder, a found contact and a not-found result
 * share one mapping, where null means defaults.
 */
package calls.contactinfo

import ai.sync.base.ui.StringResources
import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.lanvorix.LocalCall
import app.calls.CallInfoProvider
import app.contacts.lookup.PhoneLookupService
import app.contacts3.ContactDisplayFormatter
import app.di4.NetworkInterceptors
import app.link.Link
import app.ixradex.unwrapFlowable
import app.tags.TagItem
import app.tags.TagLimiter
import app.util2.PhoneFormatter
import app.util2.RelativeDateFormatter
import app.util2.observeOnMainFlowable
import app.util2.observeOnMainSingle
import app.util2.subscribeFlowableOnIo
import app.util2.subscribeMaybeOnMain
import app.util2.subscribeSingleOnIo
import app.util2.wrapForBidi
import contact2.Contact
import io.reactivex.rxkotlin.subscribeBy

class CallInfoViewModel(
    private val loadContactInfoUseCase: PhoneLookupService,
    private val context: Context,
    private val tagsUtils: TagLimiter,
    private val phoneNumberHelper: PhoneFormatter,
    private val contactDisplayUtils: ContactDisplayFormatter,
    private val callInfoUseCase: CallInfoProvider,
    private val sinceTimeHelper: RelativeDateFormatter
) : BaseViewModel(), Clearable {

    /**
     * Raised only after the placeholder is applied; the lookup result or error sets it back to
     * false.
     */
    val loading = MutableLiveData<Boolean>()

    val avatar = MutableLiveData<Link?>()
    /**
     * Holds a resolved color int from ContextCompat, unlike titleColor.
     */
    val textColor = MutableLiveData<Int>()

    val subtitle = MutableLiveData<String?>()
    /**
     * Holds a color resource id, not a resolved color, so observers must resolve it themselves.
     */
    val titleColor = MutableLiveData<Int>()

    val displayName = MutableLiveData<String?>()
    val details = MutableLiveData<String?>()
    val formattedPhone = MutableLiveData<String?>()

    /**
     * Filled from the contact's spamReportCount, or 0 when there is no contact.
     */
    val callCount = MutableLiveData<Int>()
    val tags = MutableLiveData<List<TagItem>>()
    val lastNote = MutableLiveData<String?>()
    val lastCallText = MutableLiveData<String?>()

    /**
     * The lookup gets the number as given, while call info and note use the normalized form, so
     * both normalized queries share one key.
     */
    fun bindPhoneNumber(phoneNumber: String) {
        // start loading
        showLoadingPlaceholder(phoneNumber)

        // find local contact info
        addToCompositeDisposable(
            loadContactInfoUseCase.lookupPhone(phoneNumber)
                .subscribeFlowableOnIo()
                .observeOnMainFlowable()
                .subscribeBy({
                    // Lookup errors are logged and end loading; the fields keep the placeholder values.
                    loading.value = false
                    NetworkInterceptors.DebugLogger.logError(
                        "Error",
                        "Error when caller info loading", it
                    )
                }) {
                    // toNullable turns an empty lookup into null, which maps to the same defaults
                    // as the placeholder.
                    applyContact(it.toNullable(), phoneNumber)
                }
        )

        // show last call info
        val formattedNumber: String = phoneNumberHelper.normalizeNumber(phoneNumber)

        addToCompositeDisposable(
            callInfoUseCase.getCallInfo(formattedNumber)
                .subscribeSingleOnIo()
                .observeOnMainSingle()
                .subscribeBy({ error -> }) {
                    // Errors are ignored; the placeholder has already cleared this field, so a
                    // failure leaves it empty.
                    lastCallText.value = formatLastCall(it)
                }
        )

        // show last note info
        addToCompositeDisposable(
            callInfoUseCase.getContactNote(formattedNumber)
                .unwrapFlowable()
                .subscribeMaybeOnMain {
                    // If the note stream ends empty, lastNote keeps the null set by the
                    // placeholder.
                    lastNote.value = it.content
                }
        )
    }

    private fun showLoadingPlaceholder(phoneNumber: String) {
        lastNote.value = null
        lastCallText.value = null
        applyContact(null, phoneNumber)
        // Must follow applyContact, which sets loading to false as its first step.
        loading.value = true
    }

    /**
     * With a null contact every field gets its default: gray title, main text color, no display
     * name or formatted phone, count 0, and tags from an empty list.
     */
    private fun applyContact(contact: Contact?, phone: String) {
        loading.value = false
        subtitle.value = resolveSubtitle(contact, phone)
        titleColor.value = resolveTitleColor(contact)
        avatar.value = contactDisplayUtils.getAvatar(contact)
        displayName.value = contact?.fullJobTitle
        formattedPhone.value = resolveFormattedPhone(contact, phone)
        details.value = contactDisplayUtils.getFormattedNameOrName(contact, phone)
        callCount.value = contact?.spamReportCount ?: 0
        // Passes 3 as the limit to the tag limiter.
        tags.value = tagsUtils.toTagItems(contact?.tags ?: emptyList(), 3)
        textColor.value = resolveTextColor(contact)
    }

    private fun resolveTextColor(contact: Contact?): Int {
        return when {
            // Spam wins over VIP: a VIP contact flagged bigSpammer still gets warning_red.
            contact?.bigSpammer == true -> ContextCompat.getColor(context, R.color.warning_red)
            contactDisplayUtils.isVip(contact) -> ContextCompat.getColor(context, R.color.gold)
            else -> ContextCompat.getColor(context, R.color.main)
        }
    }

    private fun resolveTitleColor(contact: Contact?): Int {
        val isBlocked = contact?.bigSpammer == true
        return if (isBlocked) R.color.warning_red else R.color.base_gray
    }

    /**
     * A flagged spammer shows the "don't answer" string instead of any name; otherwise a null
     * phone becomes an empty string before formatting.
     */
    private fun resolveSubtitle(contact: Contact?, phone: String?): String? {
        return if (contact?.bigSpammer == true) StringResources.getString(
            context,
            R.string.dont_answer
        )
        else contactDisplayUtils.getDisplayNameWithPhone(contact, phone.orEmpty())
    }

    private fun resolveFormattedPhone(contact: Contact?, phone: String): String? {
        // The formatted number appears only beside a non-empty display name, so a null contact
        // always yields null here.
        return if (contact?.displayName.isNullOrEmpty()) null
        else wrapForBidi(phoneNumberHelper.formatNumber(phone))
    }

    /**
     * Joins the "last call" string, one space, and the call date's age relative to the current
     * time.
     */
    private fun formatLastCall(it: LocalCall): String {
        val sinceTime = sinceTimeHelper.formatRelativeTime(it.callDate, System.currentTimeMillis())
        return StringResources.getString(context, R.string.last_call) + " " + sinceTime
    }
}
