/*
 * Binds one contact search result into its card: photo, name, a secondary field line, phone, tags,
 * note and spam count. Tapping the card reports the item and its phone to the listener. The
 * secondary line is built from a ranked set of candidates. Non-phone searches replace any empty
 * job or company value with the formatted phone.
 */
package contactsearch.adapter

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.base.ui.getQuantityString
import ai.sync.call.R
import app.ui.binding.ItemBusinessCardContactSearchBinding
import android.text.SpannedString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.account2.charSequenceOrDefault
import app.account2.isDarkMode
import app.account2.setViewVisible
import app.account2.spannedOrDefault
import app.businesscard.search.SearchListItem.Contact
import app.util2.PhoneFormatter
import app.util2.wrapForBidi
import viewutil.setRootDebouncedClickListener
import viewutil.setVisibleIfNotEmpty

open class ContactSearchItemDelegate(
    private val phoneNumberHelper: PhoneFormatter,
    val delegate: ContactSearchListener
) : LambdaBindingAdapter<Contact>() {

    override val bindingFactory: (View) -> ViewBinding = ItemBusinessCardContactSearchBinding::bind

    override val layoutId: Int = R.layout.item_business_card_contact_search

    /**
     * The data binding happens first, then the root click handler is attached, so a subclass
     * overriding the binding step still gets the click behavior.
     */
    override fun onBind(position: Int, item: Contact, viewHolder: BindingViewHolder) {
        viewHolder.applyBinding<ItemBusinessCardContactSearchBinding> {
            bindClickListener(item, viewHolder)

            // The click always reports the item's own raw phone, not the formatted one.
            setRootDebouncedClickListener {
                delegate.onPhoneSelected(item, item.phone)
            }
        }
    }

    /**
     * Despite its name, this sets every visible field of the card; it is open so subclasses can
     * change the binding.
     */
    protected open fun bindClickListener(
        item: Contact,
        viewHolder: BindingViewHolder
    ) {
        viewHolder.applyBinding<ItemBusinessCardContactSearchBinding> {
            root.setBackgroundResource(R.drawable.bg_card_selectable)
            contactImage.setPhoto(item.photo, !context.isDarkMode())

            contactNameText.setTextColor(ContextCompat.getColor(context, if (item.isBigSpamer) R.color.warning_red else R.color.text))
            contactNameText.text = item.name

            val phone = item.phone
            val formattedPhone = phoneNumberHelper.formatForDisplay(phone)

            // Set by any branch below that takes a fallback or matched value, and each such branch
            // also requires a non-phone search.
            var isBidiWrapApplied = false
            // Example: in a name search for a contact with empty job, company and job-at-company,
            // all three become the bidi-wrapped formatted phone, so the field line shows the
            // number.
            val jobText = if (item.job.isEmpty() && !item.isPhoneSearch) {
                isBidiWrapApplied = true
                formattedPhone.wrapForBidi()
            } else {
                item.job
            }
            val companyText = if (item.company.isEmpty() && !item.isPhoneSearch) {
                isBidiWrapApplied = true
                formattedPhone.wrapForBidi()
            } else {
                item.company
            }
            val jobAtCompanyText = if (item.jobAtCompany.isEmpty() && !item.isPhoneSearch) {
                isBidiWrapApplied = true
                formattedPhone.wrapForBidi()
            } else {
                item.jobAtCompany
            }
            val foundedField = if (item.foundedField != null && !item.isPhoneSearch) {
                isBidiWrapApplied = true
                item.foundedField
            } else {
                null
            }
            // Falls back to an empty span rather than null, so the chain below always starts from
            // a non-null default.
            val foundedSimilarField = if (item.foundedSimilarField != null && !item.isPhoneSearch) {
                isBidiWrapApplied = true
                item.foundedSimilarField
            } else {
                SpannedString("")
            }

            // Candidates are offered in order: matched field, similar match, job-at-company,
            // company, job. Each one is passed as the default to the previous value's fallback
            // helper.
            fieldText.text = foundedField.spannedOrDefault(foundedSimilarField)
                .charSequenceOrDefault(jobAtCompanyText)
                .charSequenceOrDefault(companyText)
                .charSequenceOrDefault(jobText)
            fieldText.setVisibleIfNotEmpty(fieldText.text.toString())

            // Shown only in a phone search when the formatted number differs from the name. A
            // contact whose name is just its number gets no duplicate phone line.
            contactPhoneText.isVisible =
                item.isPhoneSearch && formattedPhone != item.name.toString() && !isBidiWrapApplied
            contactPhoneText.text = item.formattedPhone

            item.tagList.let {
                tagsView.setTags(it)
            }

            noteContainer.setViewVisible(item.note.isNotEmpty())
            note.text = item.note

            // Hidden for a count of zero, but the plural text is set for any count.
            spamCount.setViewVisible(item.spamCount > 0)
            spamCount.text = context.getQuantityString(
                R.string.spam_reports_count,
                item.spamCount
            )
        }
    }

    /**
     * Claims a row only when its item is a Contact.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is Contact
}
