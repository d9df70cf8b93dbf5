/*
 * Binds an organisation's report to its views. The constructor sets up the list, restores its
 * scroll position and fills the header from what the caller passed. onGotData then replaces the
 * header text and the list rows for each report the view model emits. The views come through
 * IOrganizationDetails, looked up in the root view by default, and showHeader false leaves the
 * header untouched. onSaveInstanceState and the constructor's savedInstanceState share the
 * STATE_LIST key for the list's position.
 */
package ai.sync.fullreport.organization.organization_details

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.fullreport.R
import ai.sync.fullreport.common.ClickableItem
import ai.sync.fullreport.common.entities.EnrichmentStatus
import ai.sync.fullreport.common.ui.ReportRow
import ai.sync.fullreport.common.ui.ReportRowsAdapter
import ai.sync.fullreport.person_details.adapters.AbsEventsAdapter
import ai.sync.fullreport.person_details.entities.OrganizationWithNotes
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlin.math.abs

/**
 * Shows an organisation's report: the name, industry and logo on top (where the host has them),
 * then the report's rows; what is known before the report comes ([preloadedOrganizationInfo])
 * shows meanwhile.
 */
class OrganizationDetailsView(
    private val rootView: View,
    savedInstanceState: Bundle?,
    callback: ItemClickListener<ClickableItem>,
    private val showNotes: Boolean,
    private val avatarDefaultColors: IntArray?,
    private val eventsDataAdapter: AbsEventsAdapter?,
    preloadedOrganizationInfo: BasicOrganizationInfo,
    private val showHeader: Boolean = true,
    private val callbacks: IOrganizationDetails = ViewsOf(rootView)
) {
    /** What the screen that opens a report already knows of the organisation. */
    data class BasicOrganizationInfo(val name: String?, val industry: String?, val logoUrl: String?)

    /** The report's views as fragment_organization_details holds them. */
    private class ViewsOf(root: View) : IOrganizationDetails {
        /**
         * ViewsOf looks up no toolbar or app bar, so these three are always null.
         */
        override val toolbar: Toolbar? = null
        override val appBarLayout: AppBarLayout? = null
        override val collapsingToolbar: CollapsingToolbarLayout? = null
        override val nameTextView: TextView? = root.findViewById(R.id.nameTextView)
        override val descriptionTextView: TextView? = root.findViewById(R.id.descriptionTextView)
        override val logoImageView: ImageView? = root.findViewById(R.id.logoImageView)
        override val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    }

    private val progressBar: View? = rootView.findViewById(R.id.progressBar)
    private val adapter = ReportRowsAdapter(callback)

    init {
        callbacks.recyclerView.layoutManager = LinearLayoutManager(rootView.context)
        callbacks.recyclerView.adapter = adapter
        // Restores the scroll position that onSaveInstanceState stored under STATE_LIST, when
        // there is one.
        savedInstanceState?.getParcelable<android.os.Parcelable>(STATE_LIST)
            ?.let { callbacks.recyclerView.layoutManager?.onRestoreInstanceState(it) }
        showHeader(preloadedOrganizationInfo.name, preloadedOrganizationInfo.industry)
    }

    fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
    }

    fun cancelAnimation() {
        progressBar?.clearAnimation()
        callbacks.recyclerView.stopScroll()
    }

    fun onSaveInstanceState(outState: Bundle) {
        callbacks.recyclerView.layoutManager?.onSaveInstanceState()?.let { outState.putParcelable(STATE_LIST, it) }
    }

    fun onGotData(organization: OrganizationWithNotes) {
        // The progress bar stays up only while the report is IN_PROGRESS; every other status hides
        // it.
        progressBar?.visibility = if (organization.enrichmentStatus == EnrichmentStatus.IN_PROGRESS) View.VISIBLE else View.GONE
        showHeader(organization.name, organization.industry)
        // The when has no else, so each status must get its rows here; IN_PROGRESS empties the
        // list while the progress bar shows.
        adapter.rows = when (organization.enrichmentStatus) {
            EnrichmentStatus.IN_PROGRESS -> emptyList()
            EnrichmentStatus.NOT_FOUND -> listOf(ReportRow.Empty)
            EnrichmentStatus.LIMITED -> listOf(ReportRow.SubscriptionEnded)
            // The description row comes first when there is one, then one row per website; for
            // example, no description and two websites give two Website rows.
            EnrichmentStatus.ENRICHED -> listOfNotNull(organization.description?.let { ReportRow.Description(it) }) +
                organization.websites.map { ReportRow.Website(it.addressUrl) }
        }
    }

    private fun showHeader(name: String?, industry: String?) {
        if (!showHeader) return
        // A null from the report keeps the text already there, so the preloaded name stays when
        // the report lacks one.
        name?.let { callbacks.nameTextView?.text = it }
        industry?.let { callbacks.descriptionTextView?.text = it }
        // Until a logo shows, the logo's place takes one of the avatar colours, the same for a name.
        val colors = avatarDefaultColors
        if (name != null && colors != null && colors.isNotEmpty()) {
            // hashCode % size lies between -(size-1) and size-1, and abs brings it into the
            // array's range: for hashCode -7 and three colours, -7 % 3 is -1, giving index 1.
            callbacks.logoImageView?.setBackgroundColor(colors[abs(name.hashCode() % colors.size)])
        }
    }

    private companion object {
        const val STATE_LIST = "organization_details_list"
    }
}
