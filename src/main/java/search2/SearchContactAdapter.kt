/*
 * Binds SearchResultItem.ContactItem rows in search results through ContactDetailsBinding. It
 * shows the photo, the name and a spam colour, plus an archived marker. A single secondary line is
 * chosen from the matched fields, job, company or the formatted phone, depending on whether the
 * search was by phone. The phone line, tags, note and spam count each appear only when they apply.
 * Tapping the row passes the item to openListener. Payload updates are ignored, so every update
 * rebinds the whole row.
 */
package search2

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.base.ui.getString
import ai.sync.call.R
import android.content.Context
import android.text.SpannedString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.account2.charSequenceOrDefault
import app.account2.clearCompoundDrawables
import app.account2.createArchivedMarker
import viewutil.isDarkMode
import app.account2.setMarker
import app.account2.setViewVisible
import app.account2.spannedOrDefault
import app.search.ItemSelectionListener
import app.search.SearchResultItem
import app.ui.binding.ContactDetailsBinding
import app.util2.PhoneFormatter
import app.util2.newLazy
import app.util2.wrapForBidi
import viewutil.setRootDebouncedClickListener
import viewutil.setVisibleIfNotEmpty

class SearchContactAdapter(
    private val context: Context,
    private val openListener: ItemSelectionListener,
    private val phoneNumberHelper: PhoneFormatter,
) : LambdaBindingAdapter<SearchResultItem.ContactItem>() {

    override val bindingFactory: (View) -> ViewBinding = ContactDetailsBinding::bind
    override val layoutId = R.layout.item_search_contact
    /**
     * The archived marker is created lazily on first use and then shared by all rows bound by this
     * adapter, rather than built on every bind.
     */
    private val component = newLazy { createArchivedMarker(context) }

    override fun onBind(
        position: Int,
        item: SearchResultItem.ContactItem,
        viewHolder: BindingViewHolder,
    ) {
        viewHolder.layout<ContactDetailsBinding> {
            contactImage.setPhoto(item.photo, !context.isDarkMode())

            // Contacts flagged with isBigSpamer get a red name, and all others get the normal text
            // colour. The colour is set on every bind because recycled views keep their old
            // colour.
            contactNameText.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (item.isBigSpamer) R.color.warning_red else R.color.text
                )
            )

            // The else branch clears the marker so that a recycled view that showed an archived
            // contact does not keep it.
            if (item.isArchived) {
                contactNameText.setMarker(component.value)
            } else {
                contactNameText.clearCompoundDrawables()
            }

            contactNameText.text = item.name

            val phoneNumberFormatted = phoneNumberHelper.formatForDisplay(item.phone)

            // Set when a field falls back to the formatted phone number or a found field is shown
            var isNameSearch: Boolean
            val job = if (item.job.isEmpty() && !item.isPhoneSearch) {
                isNameSearch = true
                phoneNumberFormatted.wrapForBidi()
            } else {
                isNameSearch = false
                item.job
            }
            val company = if (item.company.isEmpty() && !item.isPhoneSearch) {
                isNameSearch = true
                phoneNumberFormatted.wrapForBidi()
            } else {
                item.company
            }
            val jobAtCompany = if (item.jobAtCompany.isEmpty() && !item.isPhoneSearch) {
                isNameSearch = true
                phoneNumberFormatted.wrapForBidi()
            } else {
                item.jobAtCompany
            }
            val foundedField = if (item.foundedField != null && !item.isPhoneSearch) {
                isNameSearch = true
                item.foundedField
            } else null
            val foundedSimilarField = if (item.foundedSimilarField != null && !item.isPhoneSearch) {
                isNameSearch = true
                item.foundedSimilarField
            } else SpannedString("")
            // The candidates are combined through the fallback helpers in a fixed order:
            // foundedField, foundedSimilarField, jobAtCompany, company, then job.
            val fieldText = foundedField.spannedOrDefault(foundedSimilarField)
                .charSequenceOrDefault(jobAtCompany)
                .charSequenceOrDefault(company)
                .charSequenceOrDefault(job)
            contactFieldText.text = fieldText
            // The field row is hidden when the chosen text turns out empty.
            contactFieldText.setVisibleIfNotEmpty(fieldText.toString())

            // The phone line is shown only for phone searches. It is also hidden when the
            // formatted number equals the name. For example, a contact whose name is already the
            // formatted number does not show it twice.
            val showPhoneNumber =
                item.isPhoneSearch && phoneNumberFormatted != item.name.toString() && !isNameSearch
            contactPhoneText.setViewVisible(showPhoneNumber && item.phone != "00000000000000000000")
            contactPhoneText.text = item.formattedPhone
            viewTags.setTags(item.tagList)
            noteContainer.setViewVisible(item.note.isNotEmpty())
            note.text = item.note
            // The counter is hidden for a count of zero or less. Its text is still set, so the
            // view stays up to date.
            spamCount.setViewVisible(item.spamCount > 0)
            spamCount.text =
                getString(context, R.string.spam_reports_count, item.spamCount)

            setRootDebouncedClickListener {
                openListener.onItemSelected(item)
            }
        }
    }

    /**
     * Payloads are dropped, and the call delegates to the three-argument overload, so partial
     * updates still run the full onBind.
     */
    override fun onBindViewHolder(
        holder: BindingViewHolder,
        items: List<SearchResultItem.ContactItem>,
        position: Int,
        payloads: List<Any?>,
    ) {
        onBindViewHolder(holder, items, position)
    }

    /**
     * Claims only positions holding a ContactItem.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is SearchResultItem.ContactItem
}
