/*
 * Models a report's list as ReportRow values and shows them in a RecyclerView. getItemViewType
 * maps each row kind to a number, and onCreateViewHolder inflates the binding for that number.
 * onBindViewHolder casts the holder's binding back to the same type, so the three whens must
 * agree, or the cast throws ClassCastException. Each click is sent to the listener as the matching
 * ClickableItem.
 */
package ai.sync.fullreport.common.ui

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.fullreport.common.ClickableItem
import ai.sync.fullreport.databinding.ItemDescriptionBinding
import ai.sync.fullreport.databinding.ItemEmptyPersonDataBinding
import ai.sync.fullreport.databinding.ItemFullReportSubscriptionEndedBinding
import ai.sync.fullreport.databinding.ItemPersonEmailBinding
import ai.sync.fullreport.databinding.ItemPersonPhoneBinding
import ai.sync.fullreport.databinding.NoInternetFullReportBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A row of a report's list.
 */
sealed class ReportRow {
    /**
     * Shares view type 0 and the description layout with Website.
     */
    data class Description(val text: String) : ReportRow()
    data class Email(val address: String) : ReportRow()
    data class Phone(val number: String) : ReportRow()
    data class Website(val url: String) : ReportRow()
    /** The server knows nothing of the entity. */
    object Empty : ReportRow()
    /** The subscription has ended: upgrade, or watch an ad to try for free. */
    object SubscriptionEnded : ReportRow()
    /** The last request failed: try again. */
    object Error : ReportRow()
}

/**
 * Shows a report's rows with the report's item layouts; clicks go to [listener] as ClickableItems.
 */
class ReportRowsAdapter(
    private val listener: ItemClickListener<ClickableItem>
) : RecyclerView.Adapter<ReportRowsAdapter.Holder>() {

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Each new list redraws every row at once, with no diffing.
     */
    var rows: List<ReportRow> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = rows.size

    /**
     * Description and Website both map to 0, because they use one layout. For example, rows
     * [Email, Website, Error] give types 1, 0 and 5.
     */
    override fun getItemViewType(position: Int) = when (rows[position]) {
        is ReportRow.Description, is ReportRow.Website -> 0
        is ReportRow.Email -> 1
        is ReportRow.Phone -> 2
        ReportRow.Empty -> 3
        ReportRow.SubscriptionEnded -> 4
        ReportRow.Error -> 5
    }

    /**
     * Any type above 4, which in practice is only 5 from Error, inflates the no-internet layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(
            when (viewType) {
                0 -> ItemDescriptionBinding.inflate(inflater, parent, false)
                1 -> ItemPersonEmailBinding.inflate(inflater, parent, false)
                2 -> ItemPersonPhoneBinding.inflate(inflater, parent, false)
                3 -> ItemEmptyPersonDataBinding.inflate(inflater, parent, false)
                4 -> ItemFullReportSubscriptionEndedBinding.inflate(inflater, parent, false)
                else -> NoInternetFullReportBinding.inflate(inflater, parent, false)
            }
        )
    }

    /**
     * Listeners are set again on each bind, so a recycled holder clicks for the row it now shows
     * rather than its earlier one.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val row = rows[position]) {
            is ReportRow.Description -> (holder.binding as ItemDescriptionBinding).descriptionTextView.apply {
                text = row.text
                setOnClickListener { listener.onItemClicked(ClickableItem.Description(row.text)) }
            }
            is ReportRow.Website -> (holder.binding as ItemDescriptionBinding).descriptionTextView.apply {
                text = row.url
                setOnClickListener { listener.onItemClicked(ClickableItem.Website(row.url)) }
            }
            is ReportRow.Email -> (holder.binding as ItemPersonEmailBinding).apply {
                emailTextView.text = row.address
                root.setOnClickListener { listener.onItemClicked(ClickableItem.Email(row.address)) }
            }
            is ReportRow.Phone -> (holder.binding as ItemPersonPhoneBinding).apply {
                phoneTextView.text = row.number
                phoneBt.setOnClickListener { listener.onItemClicked(ClickableItem.Phone(row.number)) }
            }
            // An empty row's layout has nothing to fill and takes no clicks.
            ReportRow.Empty -> Unit
            ReportRow.SubscriptionEnded -> (holder.binding as ItemFullReportSubscriptionEndedBinding).apply {
                tvUpgrade.setOnClickListener { listener.onItemClicked(ClickableItem.Upgrade) }
                tvWatch.setOnClickListener { listener.onItemClicked(ClickableItem.TryForFree) }
            }
            // The try-again view asks for the report again through ReloadFullReport.
            ReportRow.Error -> (holder.binding as NoInternetFullReportBinding).noInternetConnectionTryAgainView
                .setOnClickListener { listener.onItemClicked(ClickableItem.ReloadFullReport) }
        }
    }
}
